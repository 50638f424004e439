package com.ixlevia.skqili.ui.service;

import cn.jpush.android.service.JCommonService;

/**
 * 极光推送后台服务
 */
public class JPushService extends JCommonService {

}
