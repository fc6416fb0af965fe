/*
 * Shows a header bar for selection mode with the selected count, and forwards cancel and
 * select-all taps to selectCallback. onFinishInflate must run before the other methods, because it
 * binds the lateinit views and registers this view as their click listener. The select-all
 * button's selected state works as the toggle: the host sets it through setAllSelected, and a tap
 * reads it to choose between selecting and deselecting.
 */
package com.fenvaro.photos.gallery.simple.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.IdRes
import app.res.StringRes
import app.select.SelectListFragment

class SelectTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), View.OnClickListener {
    private lateinit var title: AppCompatTextView
    private lateinit var btnCancel: AppCompatImageView
    private lateinit var btnSelectAll: AppCompatImageView
    var selectCallback: SelectListFragment? = null

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == IdRes.select_cancel) {
            selectCallback?.onCancel()
            //Cancel operation
        } else if (id == IdRes.select_all) {
            // Deselecting clears the state here, while selecting leaves it for the host to set
            // through setAllSelected.
            if (btnSelectAll.isSelected) {
                btnSelectAll.isSelected = false
                selectCallback?.onDeselectAll()
            } else {
                selectCallback?.onSelectAll()
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        title = findViewById(IdRes.select_title)
        btnSelectAll = findViewById(IdRes.select_all)
        btnCancel = findViewById(IdRes.select_cancel)
        btnCancel.setOnClickListener(this)
        btnSelectAll.setOnClickListener(this)
    }

    fun setAllSelected(isAll: Boolean) {
        btnSelectAll.isSelected = isAll
    }

    fun setSelectCount(count: Int) {
        // The count is passed as a string into the selectedCount format.
        title.text =
            context.getString(StringRes.selectedCount, count.toString())
    }
}
