/*
 * Lists second-level subject categories, each with an icon showing whether it is selected. A row
 * tap toggles the item in a selection list that callers can read or replace. Selection is tested
 * by matching typeCode, while removal goes through the list's equals-based remove.
 */
package com.syrovik.question.anquangongchengshi.view.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syrovik.question.anquangongchengshi.R
import com.syrovik.question.anquangongchengshi.entity.KeMuBean

import java.util.ArrayList

class KeMuSecondCategoryAdapter(layoutId:Int) :
    BaseQuickAdapter<KeMuBean, BaseViewHolder>(layoutId) {

    /**
     * 选中的科目集合
     */
    private val selectedKeMuList = ArrayList<KeMuBean>()

    override fun convert(holder: BaseViewHolder, item: KeMuBean) {
        holder.setText(R.id.tvItemKeMuCategoryName,"  ${item.typeDesc}")
        val selected=isSelected(item)
        holder.setImageResource(R.id.ivItemKeMuCategoryIcon,if(selected) R.mipmap.ke_mu_selected else R.mipmap.ke_mu_un_selected)
        holder.itemView.setOnClickListener {
            // selected is captured at bind time. notifyDataSetChanged rebinds every row, so each
            // listener sees the state of its latest bind.
            if(selected){
                // Removal needs an element equal to item. A different instance with the same
                // typeCode, such as one passed to setSelectedKeMuList, stays unless KeMuBean's
                // equals treats the two as equal.
                selectedKeMuList.remove(item)
            }else{
                selectedKeMuList.add(item)
            }
            holder.setImageResource(R.id.ivItemKeMuCategoryIcon,if(selected) R.mipmap.ke_mu_un_selected else R.mipmap.ke_mu_selected)
            notifyDataSetChanged()
        }
    }

    fun getSelectedKeMuList():ArrayList<KeMuBean>{
        return selectedKeMuList
    }

    /**
     * Replaces the contents without notifying, so callers must refresh the list themselves for the
     * icons to change.
     */
    fun setSelectedKeMuList(arrayList: ArrayList<KeMuBean>){
        selectedKeMuList.clear()
        selectedKeMuList.addAll(arrayList)
    }

    /**
     * Linear scan by typeCode. TextUtils.equals treats two null codes as equal, so an item with a
     * null code counts as selected when any selected entry also has a null code.
     */
    private fun isSelected(item: KeMuBean):Boolean{
        var isSelected=false
        for (i in 0 until selectedKeMuList.size){
            if(TextUtils.equals(item.typeCode,selectedKeMuList[i].typeCode)){
                isSelected=true
                break
            }
        }
        return isSelected
    }
}
