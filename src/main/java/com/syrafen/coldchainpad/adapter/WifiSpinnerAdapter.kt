/*
 * Backs a Spinner of strings. getView inflates spinner_selected for the closed spinner's current
 * item, and getDropDownView inflates spinner_dropdown for each row of the open list. Both reuse a
 * supplied convertView by reading the ViewHolder kept in its tag. They inflate and tag a new view
 * only when none is given.
 */
package com.syrafen.coldchainpad.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.syrafen.coldchainpad.R

class WifiSpinnerAdapter(val context: Context,val data:ArrayList<String>):BaseAdapter(){
    override fun getCount(): Int {
        return data.size;
    }

    override fun getItem(position: Int): Any {
        return data[position];
    }

    /**
     * Ids are the positions themselves, so an item's id changes if the list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong();
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        // A null convertView passes through this cast; a view that is not a ViewGroup would throw
        // ClassCastException here.
        var view=convertView as ViewGroup?
        val viewHolder:ViewHolder
        if(view==null){
            view=LayoutInflater.from(context).inflate(R.layout.spinner_selected,parent,false) as ViewGroup
            val tv=view.findViewById<TextView>(R.id.tv_content_spinnerselected)
            viewHolder= ViewHolder(tv)
            view.tag=viewHolder
        }else{
            // Works because every view this adapter inflates is tagged above before it is
            // returned.
            viewHolder=view.tag as ViewHolder
        }
        viewHolder.tv.text=data[position]
        return view;
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var view=convertView as ViewGroup?
        val viewHolder:ViewHolder
        if(view==null){
            view=LayoutInflater.from(context).inflate(R.layout.spinner_dropdown,parent,false) as ViewGroup
            val tv=view.findViewById<TextView>(R.id.tv_spinnerdropdown)
            viewHolder= ViewHolder(tv)
            view.tag=viewHolder
        }else{
            viewHolder=view.tag as ViewHolder
        }
        viewHolder.tv.text=data[position]
        return view
    }

    /**
     * Keeps the single TextView so that reused rows skip findViewById.
     */
    class ViewHolder(val tv:TextView)

}
