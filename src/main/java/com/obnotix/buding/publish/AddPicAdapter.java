/*
 * Keeps the picked pictures' file paths in pictures and draws them followed by an add cell.
 * Picking goes through RxImagePicker, limited to the room left, and each emitted result adds one
 * path and redraws. Adding and removing both redraw the whole grid. getPictures returns this same
 * list, so callers read exactly what is picked at that moment.
 */
package com.obnotix.buding.publish;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnotix.buding.R;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.picker.ImagePicker;
import com.obnotix.image.ImageViewExtensionsKt;
import com.qingmei2.rximagepicker.core.RxImagePicker;
import com.qingmei2.rximagepicker.entity.Result;
import com.qingmei2.rximagepicker_extension.MimeType;
import com.qingmei2.rximagepicker_extension_wechat.WechatConfigrationBuilder;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Grid of the pictures picked for a post (their local file paths), followed by an "add" cell while
 * fewer than MAX_PICTURES are picked. The add cell asks the ICheckPermission, when one is set, and
 * otherwise picks right away; a tap on a picture removes it.
 */
public class AddPicAdapter extends RecyclerView.Adapter<AddPicAdapter.ViewHolder> {
    /**
     * Cap on picked pictures; once it is reached, the add cell is no longer counted.
     */
    public static final int MAX_PICTURES = 9;
    private final Context context;
    private final List<String> pictures = new ArrayList<>();
    /**
     * When set, a tap on the add cell calls checkCameraAndPicture instead of opening the picker.
     */
    private ICheckPermission checkPermission;

    public AddPicAdapter(Context context) {
        this.context = context;
    }

    public final void setCheckPermission(ICheckPermission checkPermission) {
        this.checkPermission = checkPermission;
    }

    public final List<String> getPictures() {
        return pictures;
    }

    /** Opens the picture picker for the pictures still allowed and adds each picked one. */
    public final void pickPictures() {
        // The limit is the room left; for example, with 6 pictures picked the picker allows 3
        // more.
        RxImagePicker.create(ImagePicker.class)
                .pickWechatImages(context, new WechatConfigrationBuilder(MimeType.Companion.ofImage(), false)
                        .countable(true).maxSelectable(MAX_PICTURES - pictures.size()).spanCount(4).build())
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(Result result) {
                        Uri uri = result.getUri();
                        // Each emission turns one picked Uri into a file path and redraws the
                        // grid.
                        pictures.add(CommonUtils.getFilePath(context, uri));
                        notifyDataSetChanged();
                    }
                });
    }

    @Override
    public int getItemCount() {
        // Picture cells plus one add cell while under the cap: 3 pictures give 4 cells, and 9 give
        // 9.
        return pictures.size() < MAX_PICTURES ? pictures.size() + 1 : pictures.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ImageView picView = holder.itemView.findViewById(R.id.iv_pic);
        // Positions below the picture count show pictures; the one position after them, under the
        // cap, is the add cell.
        if (position < pictures.size()) {
            ImageViewExtensionsKt.loadImage(picView, pictures.get(position));
            picView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the holder's current position rather than the bound one, so the tapped
                    // picture is removed even after earlier removals shifted the list.
                    pictures.remove(holder.getAdapterPosition());
                    notifyDataSetChanged();
                }
            });
        } else {
            picView.setImageResource(R.drawable.ic_add);
            // Both branches set a listener, so a recycled cell never keeps the other branch's
            // action.
            picView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkPermission != null) {
                        checkPermission.checkCameraAndPicture();
                    } else {
                        pickPictures();
                    }
                }
            });
        }
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
