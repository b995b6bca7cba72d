package effects

import android.graphics.RenderEffect
import android.graphics.Shader
import android.view.View

/**
 * The blur that marks a selected thumbnail (API 31 and up).
 */
object BlurEffects {
    private const val RADIUS = 12f

    fun createBlurEffect(tileMode: Shader.TileMode): RenderEffect = RenderEffect.createBlurEffect(RADIUS, RADIUS, tileMode)

    fun clearEffect(view: View) {
        view.setRenderEffect(null)
    }
}
