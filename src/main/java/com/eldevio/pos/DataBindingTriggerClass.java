/*
 * Empty class annotated with BindingBuildInfo for the data binding library.
 */
package com.eldevio.pos;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
