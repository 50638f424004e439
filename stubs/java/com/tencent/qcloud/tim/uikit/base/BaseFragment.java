/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): a small working replacement over the IM stand-in, see README "stubs". */
package com.tencent.qcloud.tim.uikit.base;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
