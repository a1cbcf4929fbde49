package cn.uc.gamesdk.lib.binding;

/**
 * 生命周期接口
 * <p>
 * 此类规定默认应实现的方法
 * 
 * 
 */
public interface Lifecycle {
	/**
	 * 生命周期，开始运行
	 */
    void start();

    /**
     * 停止运行
     */
	void stop();
}
