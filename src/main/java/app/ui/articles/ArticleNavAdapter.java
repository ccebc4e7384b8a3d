/*
 * Lists Artist entries as navigation rows that show each entry's large image and name. Rows are
 * inflated in onCreateViewHolder and filled in onBindViewHolder. Tapping a row stores the entry's
 * ID in Article_List's static categoryId, bumps AdConfig.videoClickCount and opens Article_List.
 */
package app.ui.articles;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.articles.activity.Article_List;
import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;

import app.ads.AdConfig;
import app.data.content.Artist;

import java.util.List;

/**
 * Recycler adapter navigation children.
 */
public class ArticleNavAdapter extends RecyclerView.Adapter<ArticleNavAdapter.ArticleNavHolder> {

    /**
     * Artist entries, shared with the caller rather than copied; the list's size is the row count.
     */
    private List<Artist> articles;
    private Context context;

    // Constructor for all items in the row
    public ArticleNavAdapter(List<Artist> articleItems, Context context) {
        this.articles = articleItems;
        this.context = context;

    }

    public static class ArticleNavHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        LinearLayout container;

        /**
         * * Find view items.
         *
         * @param itemView row view
         */
        public ArticleNavHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageView_main_adapter);
            name = itemView.findViewById(R.id.textView_main_adapter);
            container = itemView.findViewById(R.id.linearLayout_main_adapter);

        }
    }

    @Override
    public ArticleNavAdapter.ArticleNavHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the adapter's context rather than the parent's, passing false so that
        // RecyclerView attaches the row itself.
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(R.layout.layout_article_navigation_child, parent, false);

        ArticleNavHolder viewHolder = new ArticleNavHolder(contactView);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public void onBindViewHolder(ArticleNavHolder holder, final int position) {
        // Loads the large image, not the thumbnail, and caches both the source and the resized
        // image on disk.
        Glide.with(context)
                .load(articles.get(position).getArtistImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image);
        holder.name.setText(articles.get(position).getArtistName());

        // Set click listener.
        holder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Looks up the entry at the position captured at bind time, and hands its ID to
                // Article_List only through this static field, since the intent has no extras.
                Article_List.categoryId = articles.get(position).getID();
                AdConfig.videoClickCount++;
                Intent contact = new Intent(v.getContext(), Article_List.class);
                context.startActivity(contact);

            }
        });


    }
}
