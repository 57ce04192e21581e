package com.renrotix.beebubble;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.lang.reflect.Proxy;

/**
 * For rule tests that run without a device (and so on Arm too): Settings reads its preferences
 * from Gdx.app when it loads, so an app that answers nothing stands in.
 */
class Rules {
	static void app() {
		if (Gdx.app == null)
			Gdx.app = (Application) Proxy.newProxyInstance(Rules.class.getClassLoader(),
					new Class<?>[] { Application.class }, (proxy, method, args) -> null);
	}
}
