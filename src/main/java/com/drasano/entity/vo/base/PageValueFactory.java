package com.drasano.entity.vo.base;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 用于创建PageValueObject对象的工厂
 * 
 * 
 */
public class PageValueFactory {

    private static PageValueFactory mInstance = null;

    private PageValueFactory() {

    }

    public static PageValueFactory getInstance() {
        if (mInstance == null) {
            mInstance = new PageValueFactory();
        }
        return mInstance;
    }

    /**
     * 订制proxy类的加载器，接口数组，回调类
     * 
     * @param pageValueObject
     * @return
     */
    public Object create(final Object pageValueObject) {
        // The proxy implements only the interfaces declared directly on pageValueObject's class, so
        // callers must cast it to one of those interfaces, never to the class itself.
        return Proxy.newProxyInstance(pageValueObject.getClass().getClassLoader(), pageValueObject.getClass().getInterfaces(), new ProxyHandler(pageValueObject));
    }

    /**
     * 寄生在proxied里的handler，所有代理出去的接口对象，里面的方法调用都会被invoke造传输到这里来
     * 
     * 
     */
    public class ProxyHandler implements InvocationHandler {
        private Object proxied;

        public ProxyHandler(Object proxied) {
            this.proxied = proxied;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

            Object result = method.invoke(proxied, args);

            // Runs after the real call, so watchers see the new value; the proxied object must
            // implement Watched or this cast fails.
            if (method.getName().contains("set")) {
                // 筛选出接口调用的事件名，发送信号
                ((Watched) proxied).notifyWatchers(method.getName());
            }

            return result;
        }
    }

}
