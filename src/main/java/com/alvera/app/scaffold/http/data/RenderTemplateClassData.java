/*
 * Holds a render class name, its key and a sequence number, with no accessors.
 */
package com.alvera.app.scaffold.http.data;

public class RenderTemplateClassData {
    private String className; // 渲染类别名

    private String obsId; // 渲染类别的key

    private Integer seq;
}
