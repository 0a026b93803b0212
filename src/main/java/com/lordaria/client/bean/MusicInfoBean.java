package com.lordaria.client.bean;

public class MusicInfoBean {
}
