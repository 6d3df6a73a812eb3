/*
 * Shows one category of income detail as a list of date and value rows. initViews reads a title,
 * an IncomeSummaryInfo and an item_type from the launching bundle. It converts the matching proto
 * array into DetailItem entries in items; for type 5 it uses the withdrawRecords array inside
 * extendJson instead. It then attaches DetailAdapter, which binds each entry into an ItemHolder.
 * items is filled once before the adapter is set and is not changed afterwards.
 */
package com.live.videochat.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.ActivityIncomeDetailBinding;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.meet.videochat.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IncomeDetailActivity extends VideoChatActivity<ActivityIncomeDetailBinding> {

    private String withdrawRecordsKey = "withdrawRecords";
    private List<DetailItem> items = new ArrayList<>();

    @Override
    protected final int getLayoutId() {
        return R.layout.ae;
    }

    @Override
    protected final void initViews() {
        Bundle bundle = getIntent().getExtras();
        // Falls back to a fixed title string when the bundle has no detail_title.
        String title = bundle.getString("detail_title", "收入详情");
        binding.toolbar.setTitleText(title);

        VCProto.IncomeSummaryInfo infoData = bundle.getParcelable(IncomeActivity.EXTRA_DATA);
        // The type is -1 when absent. That value, or any value outside 1 to 5, leaves items empty,
        // so the list has no rows.
        int type = bundle.getInt("item_type", -1);

        switch (type) {
            case 1:
                // Types 1 to 4 each copy one proto array, using its date as the row title and one
                // value field as the row text. Type 2 takes the info field.
                for (VCProto.VideoTimeDetail timeDetail : infoData.videoTimeDetail) {
                    items.add(new DetailItem(timeDetail.date, timeDetail.videoTime, type));
                }
                break;
            case 2:
                for (VCProto.PickUpDetails timeDetail : infoData.pickUpDetails) {
                    items.add(new DetailItem(timeDetail.date, timeDetail.info, type));
                }
                break;
            case 3:
                for (VCProto.VideoIncomeDetail timeDetail : infoData.videoIncomeDetail) {
                    items.add(new DetailItem(timeDetail.date, timeDetail.videoIncome, type));
                }
                break;
            case 4:
                for (VCProto.GiftIncomeDetail timeDetail : infoData.giftIncomeDetail) {
                    items.add(new DetailItem(timeDetail.date, timeDetail.giftIncome, type));
                }
                break;
            case 5:
                try {
                    // Type 5 expects extendJson to hold a withdrawRecords array of objects with
                    // amount and date. Any exception while reading it is printed, and rows added
                    // before the exception remain.
                    JSONObject json = new JSONObject(infoData.extendJson);
                    JSONArray array = json.optJSONArray(withdrawRecordsKey);
                    for (int i = 0; i < array.length(); i++) {
                        String amount = array.optJSONObject(i).optString("amount");
                        String date = array.optJSONObject(i).optString("date");
                        items.add(new DetailItem(date, amount, type));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(new DetailAdapter());
    }

    /**
     * The whole bundle becomes the intent extras, so the keys IncomeActivity puts in it are the
     * ones initViews reads.
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, IncomeDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Uses a single view type. Its item count follows items, which is complete before the adapter
     * is attached.
     */
    private final class DetailAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemHolder itemHolder = (ItemHolder) holder;
            DetailItem detailItem = items.get(position);
            itemHolder.titleView.setText(detailItem.title);
            itemHolder.valueView.setText(detailItem.value);
            // Rows of types 3 and 4 get a highlight colour on the value; other types keep the
            // layout's colour. Every row on one screen shares the same type, so recycled holders
            // never carry a mismatched colour.
            switch (detailItem.type) {
                case 3:
                    itemHolder.valueView.setTextColor(getResources().getColor(R.color.bm));
                    break;
                case 4:
                    itemHolder.valueView.setTextColor(getResources().getColor(R.color.bm));
                    break;

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(getLayoutInflater().inflate(R.layout.dz, parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Looks up the two text views once per inflated row, so binding does not search the view tree
     * again.
     */
    private final class ItemHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView valueView;

        public ItemHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.fs);
            valueView = (TextView) itemView.findViewById(R.id.jp);
        }
    }

    /**
     * One row: title holds the date, value holds the figure, and type is the item_type that
     * decides the value's colour.
     */
    private final class DetailItem {
        String title;
        String value;
        int type;

        public DetailItem(String title, String value, int type) {
            this.title = title;
            this.value = value;
            this.type = type;
        }
    }
}
