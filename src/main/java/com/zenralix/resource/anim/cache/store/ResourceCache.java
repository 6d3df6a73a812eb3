package com.zenralix.resource.anim.cache.store;

/**
 * The cache an animation display may keep its decoded resources in; the displays built so far
 * decode on demand and keep their own holder.
 */
public class ResourceCache {
}
