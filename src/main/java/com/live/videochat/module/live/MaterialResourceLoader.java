/*
 * Lazily created singleton that builds the camera's material data and delivers it through
 * ResourceLoader. loadMaterial reads the beauty presets and the sticker category from
 * CameraConfig. It appends the main info's filter materials, sorted by priority, after the
 * stickers, all inside that single sticker category. It then delivers a SUCCESS or ERROR
 * LoadResult tagged with the requested id.
 */
package com.live.videochat.module.live;

import android.arch.lifecycle.LiveData;

import com.live.videochat.constants.StoragePaths;
import com.live.videochat.model.BeautyInfo;
import com.live.videochat.model.MaterialResourceInfo;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.camera.CameraConfig;
import com.live.videochat.support.loader.LoadResult;
import com.live.videochat.support.loader.ResourceLoader;
import com.live.videochat.support.rx.ErrorConsumer;
import com.live.videochat.support.rx.MapFunction;
import com.live.videochat.support.rx.ResultConsumer;
import com.live.videochat.support.rx.RxUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MaterialResourceLoader extends ResourceLoader<MaterialResourceInfo> {

	/**
	 * volatile with double-checked locking, so only one instance is built even when several
	 * threads call getInstance at the same time.
	 */
	private static volatile MaterialResourceLoader loader;

	public static MaterialResourceLoader getInstance() {
		if (loader == null) {
			synchronized (MaterialResourceLoader.class) {
				if (loader == null) {
					loader = new MaterialResourceLoader();
				}
			}
		}
		return loader;
	}
	
	private MaterialResourceLoader() {
	}

	/**
	 * The camera's stickers and beauty presets; asking for them starts a load.
	 */
	public static LiveData<LoadResult> getMaterialData() {
		// Starts a load with id 0 and returns the shared LiveData at once; the result is posted to
		// it later.
		getInstance().loadMaterial(0);
		return ResourceLoader.getMaterialData();
	}

	@Override
	public final void loadMaterial(final int id) {
		RxUtils.subscribe(Observable.just(id).map(new MapFunction<Integer, MaterialResourceInfo>() {
							@Override
							public MaterialResourceInfo apply(Integer integer) throws Exception {
								CameraConfig.ensureLoaded();
								final List<BeautyInfo> beautyInfos = CameraConfig.getBeautyInfos();

								CameraConfig.ensureLoaded();
								final VCProto.MaterialCategory stickerCategory = CameraConfig.getStickerCategory();

								List<VCProto.Material> materialList = new ArrayList<>();
								// Sticker materials come first, in the order the category holds
								// them.
								if (stickerCategory != null) {
									materialList.addAll(Arrays.asList(stickerCategory.materials));
								}

								final VCProto.MainInfoResponse mainInfoResponse = SessionManager.getInstance().getMainInfo();
								final VCProto.MaterialCategory[] materialCategoryArray = mainInfoResponse == null ? null : mainInfoResponse.materialCategories;
								if (materialCategoryArray != null) {
									List<VCProto.Material> filterList = new ArrayList<>();
									for (int i = 0; i < materialCategoryArray.length; i++) {
										final VCProto.MaterialCategory category = materialCategoryArray[i];
										// Only categories of type StoragePaths.countZero add
										// materials here; they go after the stickers.
										if (category.categoryType == StoragePaths.countZero) {
											final VCProto.Material[] materials = category.materials;
											filterList.addAll(Arrays.asList(materials));
										}
									}
									// Ascending priority, so priorities 5, 1 and 3 come out as 1,
									// 3 and 5; Collections.sort is stable, so equal priorities
									// keep their category order.
									Collections.sort(filterList, new Comparator() {
										@Override
										public int compare(Object o1, Object o2) {
											int priority = 0;
											try {
												priority = ((VCProto.Material) o1).priority - ((VCProto.Material) o2).priority;
											} catch (Exception e) {
												e.printStackTrace();
											}
											return priority;
										}
									});
									if (filterList.size() > 0) {
										materialList.addAll(filterList);
									}
								}
								final VCProto.Material[] materialArray = new VCProto.Material[materialList.size()];
								for (int i = 0; i < materialList.size(); i++) {
									materialArray[i] = materialList.get(i);
								}

								// The merged array replaces the materials of the category object
								// CameraConfig returned, and that category is the only one
								// delivered.
								stickerCategory.materials = materialArray;
								List<VCProto.MaterialCategory> stickerList = new ArrayList<>();
								stickerList.add(stickerCategory);

								MaterialResourceInfo materialResourceInfo = new MaterialResourceInfo();
								materialResourceInfo.setStickerData(stickerList);
								materialResourceInfo.setBeautyInfoData(beautyInfos);

								return materialResourceInfo;
							}
						}
				),
				new ResultConsumer<MaterialResourceInfo>() {
					@Override
					public void accept(MaterialResourceInfo materialResourceInfo) throws Exception {
						deliver(new LoadResult<>(LoadResult.Status.SUCCESS, materialResourceInfo, null), id);
					}
				},
				new ErrorConsumer() {
					@Override
					public void onError(Throwable throwable) {
						// onLoadFailed is called before the ERROR result, which carries the
						// throwable's message, is delivered.
						String message = throwable.getMessage();
						MaterialResourceLoader.onLoadFailed();
						deliver(new LoadResult<>(
								LoadResult.Status.ERROR,
								null,
								message
						), id);
					}
				});
	}
}
