/*
 * Backs a RecyclerView with a list of comments that only grows. addComments appends each page and
 * redraws the list, onCreateViewHolder inflates a row and caches its three TextViews in a
 * CommentHolder, and onBindViewHolder copies one comment's title, user name and text into them.
 * Positions follow append order, so row 0 is the first comment of the first page.
 */
package com.galsalin.zoomandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsalin.api.application.core.dto.CommentApiDTO;
import com.galsalin.api.application.core.dto.ProductApiBasicDTO;
import com.galsalin.zoomandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments tab's list: one row (title, author, text) per comment loaded, in load order.
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentHolder> {

    private final Context context;
    private final ProductApiBasicDTO product;
    /**
     * Owned by the adapter and only appended to; getItemCount reads its size, so the list and the
     * row count stay in step.
     */
    private final List<CommentApiDTO> comments = new ArrayList<>();

    public CommentsAdapter(Context context, ProductApiBasicDTO product) {
        this.context = context;
        this.product = product;
    }

    /**
     * Appends rather than replaces, so pages fetched one after another stack up; an empty page
     * adds nothing but still makes every visible row rebind.
     */
    public void addComments(List<CommentApiDTO> page) {
        comments.addAll(page);
        notifyDataSetChanged();
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        return new CommentHolder(LayoutInflater.from(context).inflate(R.layout.rating_cell_comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {
        CommentApiDTO comment = comments.get(position);
        holder.title.setText(comment.getTitle());
        holder.user.setText(comment.getUserName());
        holder.text.setText(comment.getText());
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    static class CommentHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView user;
        final TextView text;

        /**
         * Finds the three views once per row, so each bind only sets text.
         */
        CommentHolder(View view) {
            super(view);
            title = view.findViewById(R.id.comment_item_title);
            user = view.findViewById(R.id.comment_item_username);
            text = view.findViewById(R.id.comment_item_comment);
        }
    }
}
