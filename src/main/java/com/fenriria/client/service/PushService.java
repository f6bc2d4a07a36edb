/*
 * Extends the push library's common service unchanged, adding no behavior of its own.
 */
package com.fenriria.client.service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
