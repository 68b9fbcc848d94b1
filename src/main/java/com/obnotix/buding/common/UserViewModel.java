package com.obnotix.buding.common;

import androidx.lifecycle.ViewModel;

/**
 * The user's own data and actions, each answer posted to its LiveData.
 */
public final class UserViewModel extends ViewModel {
}
