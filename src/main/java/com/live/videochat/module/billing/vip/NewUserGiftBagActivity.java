/*
 * Shows the new-user gift offer. start() serialises the SkuItem to JSON with Gson and passes it
 * with the source and two image URLs. initViews sizes the content from the screen width, loads
 * both images and parses the SKU back. The order button opens SelectPayActivity for that SKU, and
 * a RESULT_PAY_SUCCESS from it is passed on to this screen's caller before finishing. Touching
 * outside the window doesn't close it; the other handled clicks finish it.
 */
package com.live.videochat.module.billing.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.ActivityGiftBagBinding;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.analytics.log.PageNames;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.billing2.SkuItem;
import com.live.videochat.module.billing.pay.SelectPayActivity;
import com.live.videochat.utility.ImageLoader;
import com.meet.videochat.R;

/**
 * 新用户礼包弹窗
 */
public class NewUserGiftBagActivity extends VideoChatActivity<ActivityGiftBagBinding> implements View.OnClickListener {

    private SkuItem skuItem;
    private String source;
    private String bgIconUrl, btnUrl;

    public static void start(Activity activity, SkuItem skuItem, String source, VCProto.NewUserGiftInfo newUserGiftInfo) {
        Intent intent = new Intent(activity, NewUserGiftBagActivity.class);
        intent.putExtra("skuitem", new Gson().toJson(skuItem));
        intent.putExtra("source", source);
        intent.putExtra("bgIconUrl", newUserGiftInfo.newUserPic);
        intent.putExtra("btnUrl", newUserGiftInfo.newUserBtn);
        activity.startActivityForResult(intent, SelectPayActivity.RESULT_PAY_SUCCESS);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a9;
    }

    @Override
    protected void initViews() {
        ViewGroup.LayoutParams layoutParams = binding.contentFrame.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        layoutParams.width = dm.widthPixels;
        // Height is 7/6 of the width, dividing first: a 1080 px wide screen gives 1080 / 6 * 7 =
        // 1260 px.
        layoutParams.height = dm.widthPixels / 6 * 7;
        binding.contentFrame.setLayoutParams(layoutParams);
        binding.rightImage.setOnClickListener(this);
        bgIconUrl = getIntent().getStringExtra("bgIconUrl");
        btnUrl = getIntent().getStringExtra("btnUrl");
        ImageLoader.loadImage(binding.leftImage, bgIconUrl);
        ImageLoader.loadImage(binding.rightImage, btnUrl);

        String skuItemStr = getIntent().getStringExtra("skuitem");
        // skuItem stays null when the extra is missing or empty.
        if (!TextUtils.isEmpty(skuItemStr)) {
            Gson gson = new Gson();
            skuItem = gson.fromJson(skuItemStr, SkuItem.class);
        }

        source = getIntent().getStringExtra("source");
        // Keeps the window open when the user touches outside it.
        setFinishOnTouchOutside(false);
        binding.rootLayout.setOnClickListener(this);
        EventTracker.reportFirstRechargeShow(source);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == SelectPayActivity.RESULT_PAY_SUCCESS) {
            setResult(SelectPayActivity.RESULT_PAY_SUCCESS);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jm: {
                finish();
                break;
            }
            case R.id.fi:
            case R.id.fk: { //关闭
                finish();
                break;
            }
            case R.id.fl: { //下单
                // Same extras BillingActivity sends, with this page's name as the source.
                Bundle bundle = new Bundle();
                bundle.putString("title", skuItem.getTitle());
                bundle.putString("price", skuItem.getPrice());
                bundle.putString("type", skuItem.getType().toString());
                bundle.putString("sku", skuItem.getProductId());
                bundle.putString("source", PageNames.newUserGiftBagActivity);
                SelectPayActivity.start(this, bundle);
                EventTracker.reportNewUserGiftBagClick(skuItem.getProductId(), source);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
