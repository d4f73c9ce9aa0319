/*
 * Binds a list of poems to RecyclerView rows, each showing a title and a heart icon. Tapping the
 * heart flips the item's favourite flag in memory and writes it to the database through
 * DataBaseHelper.updateFavourite; tapping elsewhere on the row opens ItemDetailActivity with the
 * poem id and the selection value given at construction. The adapter keeps the caller's list
 * rather than a copy, so flag changes made here are seen by the caller too.
 */
package com.belvetix.hearttouchingpoems.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvetix.hearttouchingpoems.ItemDetailActivity;
import com.belvetix.hearttouchingpoems.R;
import com.belvetix.hearttouchingpoems.helper.DataBaseHelper;
import com.belvetix.hearttouchingpoems.models.ItemDetails;
import com.belvetix.hearttouchingpoems.utils.Constant;

import java.util.ArrayList;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
    Context context;
    private final ArrayList<ItemDetails> items;
    private final ItemAdapter.OnItemClickListener listener = null;
    private int lastPosition = -1;
    DisplayMetrics metrics=new DisplayMetrics();
    /**
     * Passed unchanged as the "from" extra of every detail intent; DataBaseHelper's getNextItemId
     * and getPrevItemId take a "from" argument where 1 limits them to favourites.
     */
    private int mSelection;

    public interface OnItemClickListener {
        void onItemClick(ItemDetails itemDetails);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView image;
        private LinearLayout ll_favourite;
        final DataBaseHelper db;

        public ViewHolder(View view) {
            super(view);
            // Uses the outer context field, which the adapter's constructor sets before any holder
            // is made; each holder gets its own helper, and updateFavourite opens the file by path
            // on every call.
            this.db = new DataBaseHelper(context);
            this.name = (TextView) view.findViewById(R.id.tvTitle);
            this.image = (ImageView) view.findViewById(R.id.ivFavorite);
            this.ll_favourite = (LinearLayout) view.findViewById(R.id.llFavoriteClcik);

        }

        /**
         * Runs again each time a recycled holder shows another row, so both click listeners are
         * replaced and capture the current item; the heart is set from the item's flag first so a
         * reused view never keeps the previous row's icon.
         */
        public void bind(final ItemDetails item, final ItemAdapter.OnItemClickListener listener) {

            if(item.isFavorite())
                this.image.setImageResource(R.drawable.ic_detail_favourite_icon);
            else
                this.image.setImageResource(R.drawable.ic_action_list_unfavourite);


            // Toggle the favourite state and persist it
            ll_favourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Icon, in-memory item and database row are changed together, so the row still
                    // shows the right heart when rebound later without reloading the list.
                    if(item.isFavorite()){
                        image.setImageResource(R.drawable.ic_action_list_unfavourite);
                        item.setFavorite(false);
                        db.updateFavourite(item.getId(),false);

                    }else {
                        image.setImageResource(R.drawable.ic_detail_favourite_icon);
                        item.setFavorite(true);
                        db.updateFavourite(item.getId(),true);
                    }

                }
            });

            this.name.setText(item.getTitle());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constant.constant++;
                    Intent intent = new Intent(context, ItemDetailActivity.class);
                    // Lets startActivity work even when the adapter was given a context that is
                    // not an Activity, such as the application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("from", mSelection);
                    context.startActivity(intent);
                }
            });
        }
    }

    public ItemAdapter(Context context, ArrayList<ItemDetails> items,int sel) {
        this.items = items;
        this.context = context;
        this.mSelection=sel;
    }

    public ItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item, parent, false);
        return new ViewHolder(v);
    }

    public void onBindViewHolder(ItemAdapter.ViewHolder holder, int position) {
        holder.bind(this.items.get(position), this.listener);
    }

    public int getItemCount() {
        return this.items.size();
    }
}
