package com.syrafen.coldchainpad.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing around each cell of a grid, taken from a dimen resource.
 */
class GridItemDecoration(context: Context, @DimenRes spaceRes: Int) : RecyclerView.ItemDecoration() {

    private val space = context.resources.getDimensionPixelSize(spaceRes)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Half the space on each side, so adjacent cells are a full space apart while outer edges
        // get half. For example, 12 px gives 6 per side. An odd 13 px gives 6 per side.
        outRect.set(space / 2, space / 2, space / 2, space / 2)
    }
}
