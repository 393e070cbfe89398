/*
 * Loads the mini game list on the IO dispatcher and rebuilds a three-column grid of cards that
 * open their game through the fragment when tapped. Trailing cells of the last row are filled with
 * zero-height spaces, so every row has three columns.
 */
package app.pelsaren

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.GridLayout
import android.widget.Space
import android.widget.TextView
import com.lorlenix.pelsaren.databinding.ItemHomeMiniGameCardBinding
import com.lorlenix.pelsaren.ui.minigames.MiniGameCatalogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MiniGameCardsJob(
    private val emptyView: TextView,
    private val grid: GridLayout,
    private val context: Context,
    private val fragment: MiniGameCatalogFragment
) {
    suspend fun run() {
        val result = withContext(Dispatchers.IO) { LoadDetailResponse(context) }
        // A failed load yields an empty list, so the empty view is shown and the grid is left with
        // no cells.
        val items: List<GameItem> = result.getOrDefault(emptyList())
        emptyView.text = if (result.isFailure) "暂时无法加载，请稍后再试" else "更多互动准备中"
        emptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        grid.removeAllViews()
        val spacing = (8 * grid.resources.displayMetrics.density).toInt()
        // Rounds the count up to a multiple of three: 4 items give (4 + 2) / 3 * 3 = 6 cells, the
        // last two being spacers.
        val cells = ((items.size + 2) / 3) * 3
        for (index in 0 until cells) {
            val item = items.getOrNull(index)
            val view: View = if (item != null) {
                val binding = ItemHomeMiniGameCardBinding.inflate(
                    LayoutInflater.from(grid.context), grid, false
                )
                binding.tvMiniGameTitle.text = item.title
                ResultRender(binding.ivMiniGameIcon, item)
                binding.root.setOnClickListener { fragment.openMiniGame(item) }
                binding.root
            } else {
                Space(grid.context)
            }
            val params = GridLayout.LayoutParams()
            params.width  = 0
            params.height = if (item != null) (52 * grid.resources.displayMetrics.density).toInt() else 0
            params.columnSpec = GridLayout.spec(index % 3, 1f)
            params.rowSpec = GridLayout.spec(index / 3)
            // Spacing goes above every row after the first and to the right of columns 0 and 1, so
            // gaps fall only between cells.
            params.setMargins(0, if (index >= 3) spacing else 0, if (index % 3 < 2) spacing else 0, 0)
            grid.addView(view, params)
        }
    }
}
