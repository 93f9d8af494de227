/*
 * A pair of callbacks that tell an implementer about a short or a long home-key press.
 */
package info.androidhive.materialdesign.activity;

public interface OnHomePressedListener {
    void onHomePressed();

    void onHomeLongPressed();
}
