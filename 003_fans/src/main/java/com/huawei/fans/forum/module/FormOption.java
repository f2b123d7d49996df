/*
 * Plain holder for one form option: a display name, a form field name and value, and a checked
 * marker, set through the constructor or setters.
 */
package com.huawei.fans.forum.module;

public class FormOption {


    private String name;

    private String formName;

    private String formValue;


    /**
     * A boxed Integer rather than a boolean, so it can be null when no checked state was given.
     */
    private Integer checked;


    public FormOption(String name, String formname, String formvalue,
                 Integer checked) {
        super();
        this.name = name;
        this.formName = formname;
        this.formValue = formvalue;
        this.checked = checked;
    }

    public FormOption() {
        super();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formname) {
        this.formName = formname;
    }

    public String getFormValue() {
        return formValue;
    }

    public void setFormValue(String formvalue) {
        this.formValue = formvalue;
    }

    public Integer getChecked() {
        return checked;
    }

    public void setChecked(Integer checked) {
        this.checked = checked;
    }

}
