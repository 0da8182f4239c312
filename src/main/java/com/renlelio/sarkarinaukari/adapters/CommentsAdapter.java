/*
 * Shows a list of comments, each with the commenter's name, the time it was added, the comment
 * text and an optional reply block. onBindViewHolder fills the row from the item at that position
 * and shows the reply block only when the reply has non-blank text.
 */
package com.renlelio.sarkarinaukari.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlelio.sarkarinaukari.ImageLoaderNw;
import com.renlelio.sarkarinaukari.R;
import com.renlelio.sarkarinaukari.model.CommentItem;

import java.util.ArrayList;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.MyViewHolder> {

    public ImageLoaderNw imageLoader;

    ArrayList<CommentItem> itemList;


    public CommentsAdapter(ArrayList<CommentItem> itemlist) {
        this.itemList = itemlist;

    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_comment, parent, false);
        // The loader field is replaced each time a row is created.
        imageLoader= new ImageLoaderNw(parent.getContext());
        return new MyViewHolder(v);
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {

        String name  = itemList.get(position).getName();
        String inserted_at = itemList.get(position).getInserted_at();
        String comment = itemList.get(position).getComment();
        // reply is trimmed below, so every item must supply a non-null string, empty when there is
        // no reply.
        String reply = itemList.get(position).getReply();

        viewHolder.textView2.setText(name);
        viewHolder.textView4.setText(inserted_at);
        viewHolder.tvComment.setText(comment);

        // A reply of only whitespace counts as empty: "  " trims to length 0, so the block is
        // hidden.
        if(reply.trim().length()>0)
        {
            // Visibility is set in both branches because holders are recycled; a row reused after
            // showing a reply would otherwise keep the block visible for an item that has none.
            viewHolder.rl_Reply.setVisibility(View.VISIBLE);
            viewHolder.tvReply.setText(reply);
        }

        else  viewHolder.rl_Reply.setVisibility(View.GONE);


    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textView2, textView4, tvComment, tvReply;
        public ImageView image2;
        /**
         * Kept as a plain View because only its visibility changes.
         */
        public View rl_Reply;

        public MyViewHolder(View v) {
            super(v);

            textView2 = (TextView)v.findViewById(R.id.textView2);
            textView4 = (TextView)v.findViewById(R.id.textView4);
            tvComment = (TextView)v.findViewById(R.id.tvComment);
            image2 = (ImageView)v.findViewById(R.id.imageView2);

            rl_Reply = v.findViewById(R.id.rl_Reply);
            tvReply = (TextView)v.findViewById(R.id.tvReply);

        }
    }
}
