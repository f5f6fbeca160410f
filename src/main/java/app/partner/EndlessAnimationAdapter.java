/*
 * Feeds a RecyclerView with images given as Integer drawable resource ids, and makes the list
 * longer each time an item view leaves the window. Binding stores the id in the image's tag. On
 * detach, cycleItems reads the last id in the list, finds it among the first three entries and
 * appends the one after it, wrapping from the third back to the first. The list is kept by
 * reference from the constructor and grows in place.
 */
package app.partner;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.format.AppUtils;
import app.resources11.LayoutRes;
import app.resources11.ResourceIds;

import java.util.List;

public class EndlessAnimationAdapter extends RecyclerView.Adapter {

    private List items;
    private Activity activity;


    class AnimationViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        private AnimationViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(ResourceIds.endless_animation_image);
        }
    }


    public EndlessAnimationAdapter(Activity activity, List items) {
        this.items = items;
        this.activity = activity;
    }


    public void bindAnimationItem(@NonNull AnimationViewHolder holder, int position) {
        if(AppUtils.isEmpty(items)) {
            return;
        }
        int resourceId = (Integer) items.get(position);
        // When this view detaches, cycleItems reads the id back from the tag and uses it as the
        // value to append if no other entry matches.
        holder.image.setTag(resourceId);
        holder.image.setImageResource(resourceId);
    }

    @NonNull
    public AnimationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.zoom_endless_animation_item, parent, false);

        return new AnimationViewHolder(itemView);
    }
 
    // Appends the image that follows the last one in the first three, so the list keeps growing
     public void cycleItems(@NonNull AnimationViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        int item = (int) holder.image.getTag();
        // Needs at least three entries, since indexes 0 to 2 are read. Example with items [A, B,
        // C]: last is C, which matches index 2, so A is appended, giving [A, B, C, A]. On the next
        // detach last is A, so B is appended. The checks run in order, so if entries repeat, the
        // earliest match wins. If last matches none of the three, the detached view's own id is
        // appended.
        int last = (int) items.get(items.size() - 1);
        if(last == (int) items.get(0)) {
            item = (int) items.get(1);
        } else if(last == (int) items.get(1)) {
            item = (int) items.get(2);
        } else if(last == (int) items.get(2)) {
            item = (int) items.get(0);
        }
        items.add(item);
    }



    @Override
    public int getItemCount() {
        if(AppUtils.isEmpty(items)) {
            return 0;
        }
        return items.size();
    }

    public void attachItem(@NonNull AnimationViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    public void recycleItem(@NonNull AnimationViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AnimationViewHolder animationViewHolder = (AnimationViewHolder) holder;
        bindAnimationItem(animationViewHolder, position);
     }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        AnimationViewHolder animationViewHolder = (AnimationViewHolder) holder;
        attachItem(animationViewHolder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        AnimationViewHolder animationViewHolder = (AnimationViewHolder) holder;
        cycleItems(animationViewHolder);
    }


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        AnimationViewHolder animationViewHolder = (AnimationViewHolder) holder;
        recycleItem(animationViewHolder);
    }
}
