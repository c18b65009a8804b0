/*
 * Shows a grid of goods and a pay button, on top of AbstractPayActivity with PayViewModel.
 * onCreate binds the view model, attaches a three-column grid driven by GoodsAdapter and posts an
 * opening event on the default EventBus. Tapping a row marks that goods as the only checked one
 * and reassigns viewModel.goods, which redraws the grid through the goods binding adapter. The
 * overridden hooks show or dismiss a loading dialog, return RESULT_OK and finish, or show a
 * blocking dialog after a failed result query.
 */
package cn.fendavex.vibrate.ui.pay

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.fendavex.vibrate.ResourceIds
import cn.fendavex.vibrate.databinding.PayActivityBinding
import cn.fendavex.vibrate.databinding.VipGoodsItemBinding
import cn.fendavex.vibrate.ui.main.MainActivity
import cn.fendavex.vibrate.utils.Navigator
import com.github.authpay.pay.AbstractPayActivity
import dialog.LoadingDialog
import galbedex.lib.entity.AppGoods
import org.greenrobot.eventbus.EventBus

/**
 * Pay page. The goods grid reads its rows straight from viewModel.goods, so anything that changes
 * that list must also refresh the adapter.
 */
class PayActivity : AbstractPayActivity<PayViewModel, PayActivityBinding>() {
    companion object {
        @JvmStatic
        @SuppressLint("NotifyDataSetChanged")
        @BindingAdapter(value = ["goods"], requireAll = false)
        fun updateAdapter(recyclerView: RecyclerView, list: List<AppGoods?>?) {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Built on first use, so a page that never shows it creates no dialog.
     */
    private val loadingDialog by lazy { LoadingDialog(this) }
    override fun getLayoutId() = ResourceIds.LayoutRes.pay_activity
    override fun getViewModelClass() = PayViewModel::class.java
    override fun j() {
        loadingDialog.dismiss()
    }

    override fun k() = binding.webView
    override fun l() = true
    override fun n() {
        binding.viewModel = viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        // Three items per row, so six goods fill two rows.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.adapter = GoodsAdapter()
        binding.tvPay.setOnClickListener {
            viewModel.U(this)
        }
        // A plain String is posted, so only subscribers that take a String parameter receive it.
        // It is posted on every onCreate, including after the activity is recreated.
        EventBus.getDefault().post("cn.fendavex.vibrate.ACTION_ON_PAY_PAGE_OPENED")
    }

    override fun u() {
        // The dialog is not cancelable, so the user can leave only through one of its two buttons.
        AlertDialog.Builder(this).setMessage("支付结果查询失败，请重新登录查看结果，请勿重复支付。")
            .setPositiveButton("退出登录") { _, _ ->
                Navigator.openLoginPage(this)
                cn.wandersnail.commons.base.a_2.h().d(MainActivity::class.java.name)
            }.setNegativeButton("取消") { _, _ ->
                onBackPressed()
            }.setCancelable(false).show()
    }

    override fun v() {
        setResult(RESULT_OK)
        finish()
    }

    override fun x(text: String) {
        // The text is set before show(), so calling this while the dialog is already visible just
        // changes its message.
        loadingDialog.setLoadingText(text)
        loadingDialog.show()
    }

    /**
     * 商品项的 ViewHolder
     */
    private inner class GoodsViewHolder(val binding: VipGoodsItemBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class GoodsAdapter : RecyclerView.Adapter<GoodsViewHolder>() {
        override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
            viewModel.goods.value?.get(position)?.let {
                holder.binding.goods = it
                // The OR keeps the existing flags, so rebinding a recycled row leaves a single
                // strike-through in place.
                holder.binding.tvOriginPrice.paintFlags =
                    holder.binding.tvOriginPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                // Applies the new goods at once rather than on the next frame, so a recycled row
                // never draws or measures with the previous item's data.
                holder.binding.executePendingBindings()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
            val binding = VipGoodsItemBinding.inflate(layoutInflater, parent, false)
            binding.root.setOnClickListener {
                // Each item's checked flag comes from an id match. For example, ids 1, 2, 3 and a
                // tap on the second row give false, true, false.
                viewModel.goods.value?.forEach { goods ->
                    goods.checked = goods.id == binding.goods!!.id
                }
                // 重新赋值以通知观察者刷新
                viewModel.goods.value = viewModel.goods.value
            }
            return GoodsViewHolder(binding)
        }

        /**
         * Returns zero while the list is null. When the list is null, onBindViewHolder also binds
         * nothing.
         */
        override fun getItemCount(): Int = viewModel.goods.value?.size ?: 0
    }
}
