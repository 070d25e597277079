package com.valdavel.womanbig.member.home;

import androidx.lifecycle.ViewModel;

/**
 * View model of the member home page. The page binds it as its data variable and reads no member
 * of it; the page's own requests live in MemberHomeFragment.
 */
public class EmptyLiveDataViewModel extends ViewModel {
}
