package com.huawei.fans.heyshow.module.list.bean;

/**
 * A person shown in MainActivity's list: a name and an age.
 */
public class Person {
    private final String name;
    private final int age;

    public Person(String name, int age) {
        this.name = name;
        this.age = age;
    }

    public String getName() {
        return name;
    }

    public int getAge() {
        return age;
    }
}
