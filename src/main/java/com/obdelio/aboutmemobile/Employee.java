/*
 * A write-only holder for one employee row: each of its six private fields has a setter, and the
 * class declares no getter.
 */
package com.obdelio.aboutmemobile;

import java.util.Date;

/**
 * One row as CommonDAO's readers fill it.
 */
public class Employee {

    private int id;
    private String name;
    private Date dateOfBirth;
    /**
     * A plain double, 0.0 until setSalary is called.
     */
    private double salary;
    private String phone1;
    private String phone2;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDateOfBirth(Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setSalary(double salary) {
        this.salary = salary;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }
}
