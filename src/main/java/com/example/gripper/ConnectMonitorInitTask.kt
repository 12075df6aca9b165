/*
 * Gripper task action that starts the shared ConnectivityMonitor with the application. It then
 * publishes a ConnectivityService as the task's GConnectivity output.
 */
package com.example.gripper

import android.app.Application

import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.gripper.api.base.GConnectivity
import com.bilibili.lib.gripper.api.Task
import com.bilibili.lib.gripper.api.TaskAction
import com.bilibili.lib.gripper.api.TaskOutput

class ConnectMonitorInitTask(private val context: Application) : TaskAction {
    //通过这种方式来输出
    @get:TaskOutput(GConnectivity::class)
    lateinit var connectivityService: GConnectivity
    /**
     * The monitor is started before the service that reads from it is created.
     */
    override fun execute(task: Task) {
        ConnectivityMonitor.getInstance().startup(context)
        ConnectivityMonitor.getInstance().startup(context)
        //在注册到装配容器
        connectivityService = ConnectivityService(context)
    }

}
