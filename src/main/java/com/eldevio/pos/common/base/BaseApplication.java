package com.eldevio.pos.common.base;

import com.eldevio.pos.helper.Config;

/**
 * Base of the Hilt Application: Config's set-up (locales, analytics, Firestore, push, navigation
 * and the support chat) runs in it.
 */
public abstract class BaseApplication extends Config {
}
