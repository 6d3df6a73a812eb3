/*
 * Ties the app's two Glide modules into Glide's start-up. Options and the manifest flag come only
 * from VideoChatGlideModule, and components are registered from both modules in a fixed order.
 * Request managers are built as GlideRequestManager, so Glide's lookups hand out that type.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.live.videochat.support.glide.extension.GlideRequestManager;
import com.live.videochat.support.glide.extension.OkHttpGlideModule;
import com.live.videochat.support.glide.extension.VideoChatGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor would generate for the app: Glide finds this class by name,
 * applies VideoChatGlideModule's options, registers OkHttpGlideModule's and VideoChatGlideModule's
 * components, and makes every RequestManager a GlideRequestManager.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Options, components and the manifest flag all come from this one instance, so it is kept as
     * a field; OkHttpGlideModule is created in registerComponents because it is used only there.
     */
    private final VideoChatGlideModule appGlideModule = new VideoChatGlideModule();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Order matters: VideoChatGlideModule registers second, so its registrations are applied
        // on top of OkHttp's.
        new OkHttpGlideModule().registerComponents(context, glide, registry);
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Glide also scans the manifest for modules only if the app module allows it.
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // Empty, so no module that Glide finds is skipped.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
                return new GlideRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
