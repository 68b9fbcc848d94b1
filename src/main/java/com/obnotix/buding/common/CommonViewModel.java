package com.obnotix.buding.common;

import androidx.lifecycle.ViewModel;

/**
 * The screens' shared view model; the cloud tab holds one.
 */
public class CommonViewModel extends ViewModel {
}
