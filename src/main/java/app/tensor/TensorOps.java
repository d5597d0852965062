/*
 * Implements tensor operations over MTensor's flat row-major float arrays. Each method reads sizes
 * with getShape, computes flat indices by hand, and either allocates a new MTensor for its result
 * or changes the data array of the tensor passed in. embedTexts yields a [count, maxLength,
 * embedding] tensor, and conv1d, maxPool1d, addBiasInPlace and transpose3d read their input in
 * that same [batch, length, channels] layout; matMul, linear, softmaxInPlace and transpose read
 * [rows, cols]. No state is shared between calls. Shapes are not checked against each other, so
 * mismatched inputs may surface as index exceptions that the catch blocks turn into null.
 */
package app.tensor;

import com.facebook.appevents.ml.MTensor;
import com.facebook.appevents.ml.Utils;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stateless tensor helpers over row-major float data. Every method first asks CrashShieldHandler whether
 * this class is marked as crashing and, if so, does nothing and returns null. Any Throwable is
 * handed to CrashShieldHandler and also yields null or no effect, so callers must handle a null result.
 */
public final class TensorOps {
    /**
     * Joins 2-D tensors side by side along the column axis, keeping row order. The row count comes
     * from the first tensor only, so every tensor must have at least that many rows, and an empty
     * array throws on tensors[0] and returns null. Example: [2x3] and [2x1] give [2x4]; row 1
     * starts at offset 4, takes data[3..5] of the first tensor, then data[1] of the second.
     */
    public static final MTensor concatenate(MTensor[] tensors) {
        if (CrashShieldHandler.isObjectCrashing(TensorOps.class)) {
            return null;
        }
        try {
            Intrinsics.checkNotNullParameter(tensors, "tensors");
            int rows = tensors[0].getShape(0);
            int totalCols = 0;
            // Total width of the result is the sum of the column counts.
            for (MTensor tensor : tensors) {
                totalCols += tensor.getShape(1);
            }
            MTensor result = new MTensor(new int[]{rows, totalCols});
            float[] resultData = result.getData();
            int row = 0;
            while (row < rows) {
                // Each output row starts at row * totalCols, and offset moves right by each
                // tensor's width as its slice of the row is copied in.
                int offset = row * totalCols;
                for (MTensor tensor : tensors) {
                    float[] data = tensor.getData();
                    int cols = tensor.getShape(1);
                    System.arraycopy(data, row * cols, resultData, offset, cols);
                    offset += cols;
                }
                row++;
            }
            return result;
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, TensorOps.class);
            return null;
        }
    }

    /**
     * Valid 1-D convolution with stride 1 and no padding. x is [batch, length, inChannels] and w
     * is [kernel, inChannels, outChannels]; w's middle size is never read, so it must equal x's
     * channel count. Example: length 10 and kernel 3 give outputLength 8. A kernel longer than the
     * input makes outputLength zero or negative, and a negative size fails when the result is
     * allocated.
     */
    public static final MTensor conv1d(MTensor x, MTensor w) {
        if (CrashShieldHandler.isObjectCrashing(TensorOps.class)) {
            return null;
        }
        try {
            Intrinsics.checkNotNullParameter(x, "x");
            Intrinsics.checkNotNullParameter(w, "w");
            int batch = x.getShape(0);
            int inputLength = x.getShape(1);
            int inputChannels = x.getShape(2);
            int kernelSize = w.getShape(0);
            int outputLength = (inputLength - kernelSize) + 1;
            int outputChannels = w.getShape(2);
            MTensor result = new MTensor(new int[]{batch, outputLength, outputChannels});
            float[] input = x.getData();
            float[] output = result.getData();
            float[] weights = w.getData();
            for (int n = 0; n < batch; n++) {
                for (int oc = 0; oc < outputChannels; oc++) {
                    for (int pos = 0; pos < outputLength; pos++) {
                        float sum = 0.0f;
                        for (int k = 0; k < kernelSize; k++) {
                            for (int ic = 0; ic < inputChannels; ic++) {
                                // Input element (n, pos + k, ic) times weight (k, ic, oc), both as
                                // flat row-major offsets.
                                sum += input[(inputLength * inputChannels * n) + ((k + pos) * inputChannels) + ic] * weights[((k * inputChannels) + ic) * outputChannels + oc];
                            }
                        }
                        output[(outputLength * outputChannels * n) + (pos * outputChannels) + oc] = sum;
                    }
                }
            }
            return result;
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, TensorOps.class);
            return null;
        }
    }

    /**
     * Affine layer: multiplies x by w through matMul, then adds b[col] to every row of that
     * product in place and returns the same tensor. outSize is read from b, so b's length must
     * match w's column count. If matMul returns null, the getData call throws and this method
     * returns null too.
     */
    public static final MTensor linear(MTensor x, MTensor w, MTensor b) {
        if (CrashShieldHandler.isObjectCrashing(TensorOps.class)) {
            return null;
        }
        try {
            Intrinsics.checkNotNullParameter(x, "x");
            Intrinsics.checkNotNullParameter(w, "w");
            Intrinsics.checkNotNullParameter(b, "b");
            int rows = x.getShape(0);
            int outSize = b.getShape(0);
            MTensor product = matMul(x, w);
            float[] bias = b.getData();
            float[] out = product.getData();
            for (int row = 0; row < rows; row++) {
                for (int col = 0; col < outSize; col++) {
                    out[(row * outSize) + col] = out[(row * outSize) + col] + bias[col];
                }
            }
            return product;
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, TensorOps.class);
            return null;
        }
    }

    /**
     * Plain 2-D product of x [rows, inner] and w [inner, cols]. inner is taken from w, and x's
     * column count is never read. Example: a 2x3 by 3x4 product gives 2x4, and out[1*4 + 2] sums
     * left[3 + k] * right[k*4 + 2] for k = 0..2.
     */
    public static final MTensor matMul(MTensor x, MTensor w) {
        if (CrashShieldHandler.isObjectCrashing(TensorOps.class)) {
            return null;
        }
        try {
            Intrinsics.checkNotNullParameter(x, "x");
            Intrinsics.checkNotNullParameter(w, "w");
            int rows = x.getShape(0);
            int inner = w.getShape(0);
            int cols = w.getShape(1);
            MTensor result = new MTensor(new int[]{rows, cols});
            float[] left = x.getData();
            float[] right = w.getData();
            float[] out = result.getData();
            for (int row = 0; row < rows; row++) {
                for (int col = 0; col < cols; col++) {
                    int index = (row * cols) + col;
                    // The slot is reset before accumulating, so the sum does not depend on what
                    // the new tensor's array held.
                    out[index] = 0.0f;
                    for (int k = 0; k < inner; k++) {
                        out[index] = out[index] + (left[(row * inner) + k] * right[(k * cols) + col]);
                    }
                }
            }
            return result;
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, TensorOps.class);
            return null;
        }
    }

    /**
     * Builds an embedding lookup: each text is turned into token ids by Utils.vectorize, and each
     * id selects one row of w. Indices 0 to maxLength - 1 of the returned array are read, so it
     * must be at least that long. Each id must be a valid row of w.
     */
    public static final MTensor embedTexts(String[] texts, int maxLength, MTensor w) {
        if (CrashShieldHandler.isObjectCrashing(TensorOps.class)) {
            return null;
        }
        try {
            Intrinsics.checkNotNullParameter(texts, "texts");
            Intrinsics.checkNotNullParameter(w, "w");
            int count = texts.length;
            int embeddingSize = w.getShape(1);
            MTensor result = new MTensor(new int[]{count, maxLength, embeddingSize});
            float[] out = result.getData();
            float[] weights = w.getData();
            for (int t = 0; t < count; t++) {
                int[] tokens = Utils.INSTANCE.vectorize(texts[t], maxLength);
                for (int j = 0; j < maxLength; j++) {
                    // Copies row tokens[j] of w into slot (t, j). Example: with embeddingSize 4,
                    // id 7 copies weights[28..31].
                    System.arraycopy(weights, tokens[j] * embeddingSize, out, (embeddingSize * maxLength * t) + (embeddingSize * j), embeddingSize);
                }
            }
            return result;
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, TensorOps.class);
            return null;
        }
    }

    /**
     * Max pooling along the length axis with stride 1, so windows overlap. Example: length 5 and
     * poolSize 2 give 4 outputs, and output position 1 is the max of input positions 1 and 2 for
     * each channel.
     */
    public static final MTensor maxPool1d(MTensor x, int poolSize) {
        if (CrashShieldHandler.isObjectCrashing(TensorOps.class)) {
            return null;
        }
        try {
            Intrinsics.checkNotNullParameter(x, "x");
            int batch = x.getShape(0);
            int inputLength = x.getShape(1);
            int channels = x.getShape(2);
            int outputLength = (inputLength - poolSize) + 1;
            MTensor result = new MTensor(new int[]{batch, outputLength, channels});
            float[] input = x.getData();
            float[] output = result.getData();
            for (int n = 0; n < batch; n++) {
                for (int c = 0; c < channels; c++) {
                    for (int pos = 0; pos < outputLength; pos++) {
                        int outIndex = (pos * channels) + (n * outputLength * channels) + c;
                        // Flat offset of the first element of the window; adding k * channels
                        // below moves k steps along the length axis for the same channel.
                        int inIndex = (pos * channels) + (n * inputLength * channels) + c;
                        // Starting at negative infinity lets any real input value replace it.
                        output[outIndex] = Float.NEGATIVE_INFINITY;
                        for (int k = 0; k < poolSize; k++) {
                            output[outIndex] = Math.max(output[outIndex], input[(k * channels) + inIndex]);
                        }
                    }
                }
            }
            return result;
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, TensorOps.class);
            return null;
        }
    }

    /**
     * Merges every dimension from startDim onward into one, in place, through reshape. Example:
     * shape [2,3,4] with startDim 1 becomes [2,12]; with startDim 0 it becomes [24]. A startDim at
     * or past the rank leaves the tensor unchanged.
     */
    public static final void flattenDims(MTensor x, int startDim) {
        if (CrashShieldHandler.isObjectCrashing(TensorOps.class)) {
            return;
        }
        try {
            Intrinsics.checkNotNullParameter(x, "x");
            if (startDim >= x.getShapeSize()) {
                return;
            }
            int rank = x.getShapeSize();
            int flatSize = 1;
            for (int dim = startDim; dim < rank; dim++) {
                flatSize *= x.getShape(dim);
            }
            int[] newShape = new int[startDim + 1];
            for (int dim = 0; dim < startDim; dim++) {
                newShape[dim] = x.getShape(dim);
            }
            newShape[startDim] = flatSize;
            x.reshape(newShape);
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, TensorOps.class);
        }
    }

    /**
     * Adds bias[k] to every element whose last index is k, in place, for a 3-D tensor. b must hold
     * at least dim2 values.
     */
    public static final void addBiasInPlace(MTensor x, MTensor b) {
        if (CrashShieldHandler.isObjectCrashing(TensorOps.class)) {
            return;
        }
        try {
            Intrinsics.checkNotNullParameter(x, "x");
            Intrinsics.checkNotNullParameter(b, "b");
            int dim0 = x.getShape(0);
            int dim1 = x.getShape(1);
            int dim2 = x.getShape(2);
            float[] data = x.getData();
            float[] bias = b.getData();
            for (int i = 0; i < dim0; i++) {
                for (int j = 0; j < dim1; j++) {
                    for (int k = 0; k < dim2; k++) {
                        int index = (i * dim1 * dim2) + (j * dim2) + k;
                        data[index] = data[index] + bias[k];
                    }
                }
            }
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, TensorOps.class);
        }
    }

    /**
     * Zeroes negative entries across the whole data array, whatever the shape. NaN fails the < 0
     * test and is kept.
     */
    public static final void reluInPlace(MTensor x) {
        if (CrashShieldHandler.isObjectCrashing(TensorOps.class)) {
            return;
        }
        try {
            Intrinsics.checkNotNullParameter(x, "x");
            float[] data = x.getData();
            int length = data.length;
            for (int i = 0; i < length; i++) {
                if (data[i] < 0) {
                    data[i] = 0.0f;
                }
            }
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, TensorOps.class);
        }
    }

    /**
     * Row-wise softmax in place over a 2-D tensor, so each row then sums to 1.
     */
    public static final void softmaxInPlace(MTensor x) {
        if (CrashShieldHandler.isObjectCrashing(TensorOps.class)) {
            return;
        }
        try {
            Intrinsics.checkNotNullParameter(x, "x");
            int rows = x.getShape(0);
            int cols = x.getShape(1);
            float[] data = x.getData();
            for (int row = 0; row < rows; row++) {
                int start = row * cols;
                int end = start + cols;
                float max = Float.NEGATIVE_INFINITY;
                for (int idx = start; idx < end; idx++) {
                    if (data[idx] > max) {
                        max = data[idx];
                    }
                }
                float sum = 0.0f;
                for (int idx = start; idx < end; idx++) {
                    // Subtracting the row max keeps every exponent at zero or below, so exp cannot
                    // overflow, and the result is unchanged. Example: row [1,2,3] gives exps
                    // [0.135, 0.368, 1], sum 1.503, then [0.090, 0.245, 0.665].
                    data[idx] = (float) Math.exp(data[idx] - max);
                    sum += data[idx];
                }
                // start is reused as the cursor for the division pass; it is recomputed from row
                // on the next iteration.
                while (start < end) {
                    data[start] = data[start] / sum;
                    start++;
                }
            }
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, TensorOps.class);
        }
    }

    /**
     * Swaps rows and columns of a 2-D tensor into a new [cols, rows] tensor. Example: in a 2x3
     * input, element (1,2) at offset 5 goes to (2,1) at offset 2*2 + 1 = 5 of the 3x2 output.
     */
    public static final MTensor transpose(MTensor x) {
        if (CrashShieldHandler.isObjectCrashing(TensorOps.class)) {
            return null;
        }
        try {
            Intrinsics.checkNotNullParameter(x, "x");
            int rows = x.getShape(0);
            int cols = x.getShape(1);
            MTensor result = new MTensor(new int[]{cols, rows});
            float[] input = x.getData();
            float[] output = result.getData();
            for (int row = 0; row < rows; row++) {
                for (int col = 0; col < cols; col++) {
                    output[(col * rows) + row] = input[(row * cols) + col];
                }
            }
            return result;
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, TensorOps.class);
            return null;
        }
    }

    /**
     * Reverses the axis order, [d0,d1,d2] to [d2,d1,d0], so element (i,j,k) lands at (k,j,i). The
     * middle axis keeps its position, but its stride changes from d2 to d0.
     */
    public static final MTensor transpose3d(MTensor x) {
        if (CrashShieldHandler.isObjectCrashing(TensorOps.class)) {
            return null;
        }
        try {
            Intrinsics.checkNotNullParameter(x, "x");
            int dim0 = x.getShape(0);
            int dim1 = x.getShape(1);
            int dim2 = x.getShape(2);
            MTensor result = new MTensor(new int[]{dim2, dim1, dim0});
            float[] input = x.getData();
            float[] output = result.getData();
            for (int i = 0; i < dim0; i++) {
                for (int j = 0; j < dim1; j++) {
                    for (int k = 0; k < dim2; k++) {
                        output[(k * dim0 * dim1) + (j * dim0) + i] = input[(i * dim1 * dim2) + (j * dim2) + k];
                    }
                }
            }
            return result;
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, TensorOps.class);
            return null;
        }
    }

    /**
     * All members are static, so no instance is needed.
     */
    private TensorOps() {
    }
}
