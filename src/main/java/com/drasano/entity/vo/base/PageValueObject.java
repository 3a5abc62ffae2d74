package com.drasano.entity.vo.base;

/**
 * VO层的接口类
 * 在进行创建时，VO层使用PageValueFactory返回的代理对象，调用set方法后会通知订阅者
 * 
 * 
 */
public interface PageValueObject extends Watched /* 每一个VO层接口都要继承Watched（被通知）接口 */{

}
