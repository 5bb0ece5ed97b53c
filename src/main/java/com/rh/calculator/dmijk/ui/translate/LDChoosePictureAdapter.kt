/*
 * Loads each picture by its path with Glide and shows its pick state on iv_choose_state. Taps on
 * that mark go to the adapter's child click listener.
 */
package com.rh.calculator.dmijk.ui.translate

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.common.media.LDPhotoAlbumBean

/**
 * The album grid: each picture with its pick mark, which reports a child click.
 */
class LDChoosePictureAdapter(private val activity: Activity) :
    BaseQuickAdapter<LDPhotoAlbumBean, BaseViewHolder>(R.layout.item_choose_picture) {

    init {
        addChildClickViewIds(R.id.iv_choose_state)
    }

    override fun convert(holder: BaseViewHolder, item: LDPhotoAlbumBean) {
        Glide.with(activity).load(item.path).into(holder.getView<ImageView>(R.id.iv_picture))
        holder.getView<ImageView>(R.id.iv_choose_state).isSelected = item.isSelected
    }

    /**
     * Flips the flag in place and redraws only that row; position must be within data.
     */
    fun toggleItem(position: Int) {
        data[position].isSelected = !data[position].isSelected
        notifyItemChanged(position)
    }
}
