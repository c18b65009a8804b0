/*
 * Empty class whose only content is the androidx BindingBuildInfo annotation.
 */
package cn.fendavex.vibrate;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingBuildInfo {
}
