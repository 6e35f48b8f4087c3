/*
 * Declares the four greenDAO column descriptors of one entity, in ordinal order 0 to 3: a Long
 * primary key stored in column _id, and three String properties stored in columns TEST1 to TEST3.
 */
package com.evveza.domain_module.db.gen;

import org.greenrobot.greendao.Property;

public class TestEntityDao$Properties {
    public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
    public final static Property Test1 = new Property(1, String.class, "test1", false, "TEST1");
    public final static Property Test2 = new Property(2, String.class, "test2", false, "TEST2");
    public final static Property Test3 = new Property(3, String.class, "test3", false, "TEST3");
}
