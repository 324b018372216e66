/*
 * A mutable holder for four int edges tied to a PopUpsViewComponent. Its fields are public, so
 * callers read and change them directly.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

final class ViewBounds {
    final PopUpsViewComponent component;
    public int left;
    public int top;
    public int right;
    public int bottom;

    public ViewBounds(PopUpsViewComponent component, int left, int top, int right, int bottom) {
        this.component = component;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
