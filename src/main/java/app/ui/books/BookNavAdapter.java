/*
 * Shows ValueTriple entries as navigation rows with an image and a name, reusing the article
 * navigation row layout. Tapping a row stores the entry's id in Books_list's static bookCategory,
 * bumps AdConfig.videoClickCount and opens Books_list.
 */
package app.ui.books;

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
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.books.activity.Books_list;
import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;

import app.ads.AdConfig;
import app.model.values.ValueTriple;

import java.util.List;

/**
 * Recycler adapter navigation children.
 */

public class BookNavAdapter extends RecyclerView.Adapter<BookNavAdapter.BookNavHolder>{
    /**
     * Shared with the caller, not copied; changes to it show only after the adapter is notified.
     */
    private List<ValueTriple> books;
    private Context context;

    public BookNavAdapter(List<ValueTriple> bookItems, Context context) {
        this.books=bookItems;
        this.context=context;
    }
    public static class BookNavHolder extends RecyclerView.ViewHolder{
        ImageView image;
        TextView name;
        LinearLayout container;

        /**
         * * Find view items.
         *
         * @param itemView row view
         */
        public BookNavHolder(View itemView) {
            super(itemView);
            image=itemView.findViewById(R.id.imageView_main_adapter);
            name=itemView.findViewById(R.id.textView_main_adapter);
            container=itemView.findViewById(R.id.linearLayout_main_adapter);

        }
    }
    @Override
    public BookNavAdapter.BookNavHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(context);
        // Reuses the article navigation row layout, which is why BookNavHolder looks up the same
        // view ids as ArticleNavHolder.
        View contactView=inflater.inflate(R.layout.layout_article_navigation_child,parent,false);

        BookNavHolder viewHolder=new BookNavHolder(contactView);
        return viewHolder;
    }



    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public void onBindViewHolder(BookNavHolder holder, final int position) {
        // The image URL and the name both come from the ValueTriple at this position; Glide caches
        // both the source and the resized image on disk.
        Glide.with(context)
                .load(books.get(position).getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image);
        holder.name.setText(books.get(position).getName());

        holder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tapped entry is found through the position captured at bind time; its id
                // reaches Books_list only through this static field, since the intent carries no
                // extras.
                Books_list.bookCategory = books.get(position).getId();
                AdConfig.videoClickCount++;
                Intent contact = new Intent(v.getContext(), Books_list.class);
                context.startActivity(contact);

            }}
        );
    }
}
