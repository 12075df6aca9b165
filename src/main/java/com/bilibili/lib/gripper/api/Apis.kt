package com.bilibili.lib.gripper.api
