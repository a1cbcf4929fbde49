package cn.uc.gamesdk.lib.binding.bus;

/**
 * 事件基类，由ViewModel.postEvent发布
 */
public class Event {
}
