/*
 * Shows command strings in a RecyclerView and styles each row from two inputs: the adapter-wide
 * status mode and each item's cmdCorrectFlag. Callers fill data and set status directly, and
 * neither change notifies the RecyclerView. After a change, the caller must call a notify method
 * before rows already on screen are restyled. onBindViewHolder reads both values on every bind.
 * Each holder looks up its text and icon views once, when its row is inflated.
 */
package com.syrafen.coldchainpad.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.syrafen.coldchainpad.R
import com.syrafen.coldchainpad.model.vo.CmdBean

class CmdViewAdapter:RecyclerView.Adapter<CmdViewAdapter.CmdViewViewHolder>(){

    /**
     * Mutable backing list shared with callers; getItemCount and onBindViewHolder read it
     * directly, so edits show only after a notify call.
     */
    val data=ArrayList<CmdBean>()

    /**
     * Only 0, 1 and 2 are handled when binding; any other value matches no branch and leaves a
     * recycled row's color and icon as they were last bound.
     */
    var status=0 //0准备状态  1已开始录制  2已结束录制回看数据

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CmdViewViewHolder {
        val itemView=LayoutInflater.from(parent.context).inflate(R.layout.adapter_cmdview,parent,false);
        return CmdViewViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: CmdViewViewHolder, position: Int) {
        holder.tv.text=data[position].content;
        // Every branch sets both the text color and the icon visibility because holders are
        // recycled: a row hidden for flag 2 must be made visible again when it is reused for flag
        // 0 or 1. Example: status 1 with flag 1 gives white text and code_pass_white, while status
        // 0 with flag 1 gives green_c34a text and code_pass.
        when(status){
            0->{
                when(data[position].cmdCorrectFlag){
                    0->{
                        holder.tv.setTextColor(ContextCompat.getColor(holder.tv.context, R.color.red1c23))
                        holder.iv.visibility=View.VISIBLE
                        holder.iv.setImageResource(R.mipmap.code_no_pass)
                    }
                    1->{
                        holder.tv.setTextColor(ContextCompat.getColor(holder.tv.context, R.color.green_c34a))
                        holder.iv.visibility=View.VISIBLE
                        holder.iv.setImageResource(R.mipmap.code_pass)
                    }
                    2->{
                        holder.tv.setTextColor(ContextCompat.getColor(holder.tv.context, R.color.gray_93ad))
                        holder.iv.visibility=View.GONE
                    }
                }
            }
            1->{
                when(data[position].cmdCorrectFlag){
                    0->{
                        holder.tv.setTextColor(ContextCompat.getColor(holder.tv.context, R.color.red1c23))
                        holder.iv.visibility=View.VISIBLE
                        holder.iv.setImageResource(R.mipmap.code_no_pass)
                    }
                    1->{
                        holder.tv.setTextColor(ContextCompat.getColor(holder.tv.context, R.color.colorWhite))
                        holder.iv.visibility=View.VISIBLE
                        holder.iv.setImageResource(R.mipmap.code_pass_white)
                    }
                    2->{
                        holder.tv.setTextColor(ContextCompat.getColor(holder.tv.context, R.color.trans60_white))
                        holder.iv.visibility=View.GONE

                    }
                }
            }
            // In this mode flags 0 and 1 share white text and differ only in icon; flag 2 keeps
            // the translucent white used in mode 1.
            2->{
                when(data[position].cmdCorrectFlag){
                    0->{
                        holder.tv.setTextColor(ContextCompat.getColor(holder.tv.context, R.color.colorWhite))
                        holder.iv.visibility=View.VISIBLE
                        holder.iv.setImageResource(R.mipmap.code_white_no_pass)
                    }
                    1->{
                        holder.tv.setTextColor(ContextCompat.getColor(holder.tv.context, R.color.colorWhite))
                        holder.iv.visibility=View.VISIBLE
                        holder.iv.setImageResource(R.mipmap.code_pass_white)
                    }
                    2->{
                        holder.tv.setTextColor(ContextCompat.getColor(holder.tv.context, R.color.trans60_white))
                        holder.iv.visibility=View.GONE

                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size;
    }

    class CmdViewViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        /**
         * These lookups run once per inflated row, not on every bind.
         */
        val tv:TextView=itemView.findViewById(R.id.tv_adapter_cmdview)
        val iv:ImageView=itemView.findViewById(R.id.iv_adapter_cmdview)
    }

}
