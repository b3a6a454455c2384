/*
 * Binds rows of Collection, Records or Notes items: the add time, the user's answer for Records
 * only, and a question title loaded off the main thread from the question database and decoded. A
 * delete mode switches the end icon from a "more" icon to selection marks. In that mode, tapping
 * the icon adds the item to or removes it from a shared selection list. Every change to the mode
 * or the selection calls notifyDataSetChanged, so all rows rebind and the icons follow the list.
 */
package com.syrovik.question.anquangongchengshi.view.adapter

import android.annotation.SuppressLint
import android.database.sqlite.SQLiteDatabase
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syrovik.question.anquangongchengshi.R
import com.syrovik.question.anquangongchengshi.database.business.room.entity.Collection
import com.syrovik.question.anquangongchengshi.database.business.room.entity.Notes
import com.syrovik.question.anquangongchengshi.database.business.room.entity.Records
import com.syrovik.question.anquangongchengshi.database.question.room.dao.QuestionDatabaseDao
import com.syrovik.question.anquangongchengshi.utils.AESUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.ArrayList

/**
 * database may be null and is handed unchanged to every title query. The three handled types are
 * told apart at bind time, since T itself is not constrained.
 */
class CommonRecordListAdapter<T>(layoutId:Int,database: SQLiteDatabase?=null) : BaseQuickAdapter<T,BaseViewHolder>(layoutId){

    /**
     * 是否处于准备删除Items状态
     */
    private var isReadyDeleteItems: Boolean = false

    /**
     * Membership is decided by the items' equals(). getSelectedItems hands out this same list, so
     * a caller's changes alter the adapter's state without a rebind.
     */
    private val listSelectedItems = ArrayList<T>()

    var database:SQLiteDatabase?=database

    override fun convert(holder: BaseViewHolder, item: T) {

        // Items of any other type keep -1 and an empty time; the -1 makes getQuestionTitle skip
        // the query.
        var id=-1L
        var time=""
        when(item){
            is Collection ->{
                id=item.questionId
                time= item.rawAddTime
            }
            is Records ->{
                id=item.questionId
                time= item.rawAddTime

                holder.setText(R.id.tvItemCommonRecordListAnswer,"你的答案：${item.userAnswer}")
                holder.setGone(R.id.tvItemCommonRecordListAnswer,false)
            }
            is Notes ->{
                id=item.questionId
                time= item.rawAddTime
            }
        }

        getQuestionTitle(id,holder)

        holder.setText(R.id.tvItemCommonRecordListTime,time)

        // Rows are reused, so the answer line that a Records item made visible must be hidden
        // again for other types.
        if(item !is Records){
            holder.setGone(R.id.tvItemCommonRecordListAnswer,true)
        }

        // Outside delete mode the end icon is "more". In delete mode it shows selected or
        // unselected according to list membership.
        holder.setImageResource(R.id.ivItemCommonRecordListEndIcon,if(isReadyDeleteItems){if(listSelectedItems.contains(item)) R.mipmap.ke_mu_selected else R.mipmap.ke_mu_un_selected}else R.mipmap.icon_more)

        val endIcon=holder.getView<ImageView>(R.id.ivItemCommonRecordListEndIcon)
        endIcon.setOnClickListener {
            // Outside delete mode a tap on the end icon does nothing here.
            if(isReadyDeleteItems){
                if(listSelectedItems.contains(item)){
                    listSelectedItems.remove(item)
                }else{
                    listSelectedItems.add(item)
                }
                notifyDataSetChanged()
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun getQuestionTitle(questionId:Long,holder:BaseViewHolder){
        // A row rebound to another question is cleared and tagged with it, so an answer for the
        // question bound before is dropped. -1 marks an item with no known question: no query.
        if(holder.itemView.tag!=questionId){
            holder.setText(R.id.tvItemCommonRecordListTitle,"")
            holder.itemView.tag=questionId
        }
        if(questionId!=-1L)
            // The id is narrowed with toInt(), so an id beyond the Int range keeps only its low 32
            // bits.
            QuestionDatabaseDao.getInstance()
                .queryQuestionById(database,questionId.toInt())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if(holder.itemView.tag==questionId){
                        val title=AESUtils.decode(it.question)
                        holder.setText(R.id.tvItemCommonRecordListTitle,title)
                    }
                }
    }

    /**
     * 显示删除Items选择样式
     */
    fun setReadyDeleteItems(isDeleteItem:Boolean){
        this.isReadyDeleteItems=isDeleteItem
        notifyDataSetChanged()
    }

    fun isReadyDeleteStatus():Boolean{
        return isReadyDeleteItems
    }

    /**
     * 添加item到选中列表
     */
    fun addSelectedItem(item: T){
        // There is no membership check: adding an item already selected stores it twice, and
        // removeSelectedItem then drops only one copy.
        listSelectedItems.add(item)
        notifyDataSetChanged()
    }

    /**
     * 移除选中列表item
     */
    fun removeSelectedItem(item: T){
        listSelectedItems.remove(item)
        notifyDataSetChanged()
    }

    /**
     * 判断当前条目是否属于选中列表
     */
    fun isItemSelected(item: T):Boolean{
        return listSelectedItems.contains(item)
    }

    /**
     * 获取选中列表
     */
    fun getSelectedItems():ArrayList<T>{
        return listSelectedItems
    }

}
