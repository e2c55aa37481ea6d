/*
 * Lists tasks with a name, a "finished/allcount" label and a percentage progress bar, and forwards
 * row taps to an optional listener as the row's adapter position. The caller owns the data list
 * and sets mainAdapterListener; while it is null, taps are ignored.
 */
package com.syrafen.coldchainpad.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrafen.coldchainpad.R
import com.syrafen.coldchainpad.model.vo.TaskGetVo

class MainAdapter(val data:ArrayList<TaskGetVo>):RecyclerView.Adapter<MainAdapter.MainViewHolder>(){

    var mainAdapterListener:MainAdapterListener?=null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainViewHolder {
        val itemView=LayoutInflater.from(parent.context).inflate(R.layout.adapter_main,parent,false);
        return MainViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MainViewHolder, position: Int) {
        holder.tv_name.text=data[position].name;
        holder.tv_progress.text="进度:${data[position].finished}/${data[position].allcount}"

        // The percentage is computed in float and truncated: finished 3 of allcount 8 gives 37.5,
        // shown as 37. With allcount 0 the float division gives NaN or infinity instead of
        // throwing.
        holder.pb.progress=(data[position].finished*1.0f/data[position].allcount*100).toInt()

        // The lambda captures the position at bind time, so it reports the index the row had when
        // last bound.
        holder.rl.setOnClickListener {
            mainAdapterListener?.clicked(position)
        }
    }

    override fun getItemCount(): Int {
        return data.size;
    }

    class MainViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        val rl:RelativeLayout=itemView.findViewById(R.id.rl_adapter_main)
        val tv_progress:TextView=itemView.findViewById(R.id.tv_progress_adapter_main)
        val pb:ProgressBar=itemView.findViewById(R.id.pb_adapter_main)
        val tv_name:TextView=itemView.findViewById(R.id.tv_name_adapter_main)
    }

    interface MainAdapterListener{
        fun clicked(pos:Int)
    }
}
