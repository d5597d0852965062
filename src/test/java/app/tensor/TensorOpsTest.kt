/*
 * Checks the tensor helpers on small hand-filled tensors by their flat row-major data, within
 * 1e-4; the sequence test passes one tensor through the in-place steps in order.
 */
package app.tensor

import com.facebook.appevents.ml.MTensor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TensorOpsTest {
    private fun t(vararg shape: Int, data: List<Number>) = MTensor(shape).also { m -> data.forEachIndexed { i, v -> m.data[i] = v.toFloat() } }
    private fun same(expected: List<Number>, m: MTensor?) = assertArrayEquals(expected.map { it.toFloat() }.toFloatArray(), m!!.data, 1e-4f)

    @Test
    fun matrixOpsGiveTheirProducts() {
        val x = t(2, 2, data = listOf(1, 2, 3, 4))
        val w = t(2, 3, data = listOf(1, 0, -1, 0, 1, 2))
        // Row [1, 2] gives [1+0, 0+2, -1+4] = [1, 2, 3].
        same(listOf(1, 2, 3, 3, 4, 5), TensorOps.matMul(x, w))
        same(listOf(2, 3, 4, 4, 5, 6), TensorOps.linear(x, w, t(3, data = listOf(1, 1, 1))))
        same(listOf(1, 0, 2, 1, 0, -1, 3, 2), TensorOps.transpose(t(2, 4, data = listOf(1, 2, 0, 3, 0, 1, -1, 2))))
        // The axes are reversed, out[a][b][c] = in[c][b][a], so out[0][0][1] = in[1][0][0] = 5.
        same(listOf(1, 5, 3, 7, 2, 6, 4, 8), TensorOps.transpose3d(t(2, 2, 2, data = (1..8).toList())))
        same(listOf(1, 3, 4, 2, 5, 6), TensorOps.concatenate(arrayOf(t(2, 1, data = listOf(1, 2)), t(2, 2, data = listOf(3, 4, 5, 6)))))
        // Each row on its own; a row of large negatives must not lose its weights.
        val s = t(2, 2, data = listOf(1000, 1000, -1000, -1001))
        TensorOps.softmaxInPlace(s)
        // Row [-1000, -1001] gives 1/(1+e^-1) ≈ 0.7311, the value of the row shifted by its
        // maximum.
        same(listOf(0.5, 0.5, 0.7311, 0.2689), s)
    }

    @Test
    fun sequenceOpsConvolvePoolAndReshape() {
        // A 2-wide kernel fits at two positions, and there are two filters: at position 0 they
        // give 1+2 = 3 and 0-2 = -2.
        val c = TensorOps.conv1d(t(1, 3, 1, data = listOf(1, 2, 3)), t(2, 1, 2, data = listOf(1, 0, 1, -1)))!!
        same(listOf(3, -2, 5, -3), c)
        TensorOps.addBiasInPlace(c, t(2, data = listOf(1, 1)))
        same(listOf(4, -1, 6, -2), c)
        // One window covers both positions of each channel: max(4, 6) and max(-1, -2).
        same(listOf(6, -1), TensorOps.maxPool1d(c, 2))
        // Shape [1, 2, 2] becomes [1, 4]; flattening from index 2 of a rank-2 tensor leaves it as
        // it is.
        TensorOps.flattenDims(c, 1)
        assertEquals(listOf(1, 4), listOf(c.getShape(0), c.getShape(1)))
        TensorOps.flattenDims(c, 2)
        assertEquals(2, c.shapeSize)
        TensorOps.reluInPlace(c)
        same(listOf(4, 0, 6, 0), c)
    }

    @Test
    fun embedTextsCopiesTheRowOfEachByteAndNullsOnAnUnknownId() {
        val w = t(256, 1, data = (0..255).toList())
        // Rows past a text's end read 0, and the spaces around " c " give no rows.
        same(listOf(97, 98, 0, 99, 0, 0), TensorOps.embedTexts(arrayOf("ab", " c "), 3, w))
        assertNull(TensorOps.embedTexts(arrayOf("a"), 1, t(2, 1, data = listOf(0, 1))))
    }
}
