/*
 * Models the sign-up section of an activity post and the form a user fills in to join it. Each
 * JoinField keeps its answers in s_content_state, and setContentState routes a change by field
 * type to the radio, checkbox or text writer. initUserInfoItem prefills a field once from user
 * data. The outer checkSubmitState walks every field and asks each field's own private check, so
 * the form passes only when every required field has a usable answer.
 */
package com.huawei.fans.bean.forum;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayUtils2;
import unnamed.StringUtils;

/** 活动数据Bean */
public class BlogActivityData {

    /** 活动类型,如：大会 */
    public String typename;
    /** 关注该活动的人数 */
    public int aboutmembers;
    /** 活动地点 */
    public String place;
    /** 人数限制，负数表示没有限制 */
    public int number;
    /** 活动截止报名时间,毫秒,可能为0, 0 表示永不过期 */
    public long expiration;
    /** 活动附件的地址 */
    public String attachurl;
    /** 活动开始时间,毫秒 */
    public long begintime;
    /** 活动截止时间,毫秒 */
    public long endtime;
    /** 需要填写的信息 */
    public List<JoinField> ufield;

    public void setTypename(String typename) {
        this.typename = typename;
    }
    public void setAboutmembers(int aboutmembers) {
        this.aboutmembers = aboutmembers;
    }
    public void setPlace(String place) {
        this.place = place;
    }
    public void setNumber(int number) {
        this.number = number;
    }
    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }
    public void setAttachurl(String attachurl) {
        this.attachurl = attachurl;
    }
    public void setBegintime(long begintime) {
        this.begintime = begintime;
    }
    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }
    public void setUfield(List<JoinField> ufield) {
        this.ufield = ufield;
    }

    public String getTypename() {
        return typename;
    }
    public int getAboutmembers() {
        return aboutmembers;
    }
    public String getPlace() {
        return place;
    }
    public int getNumber() {
        return number;
    }
    public long getExpiration() {
        return expiration;
    }
    public String getAttachurl() {
        return attachurl;
    }
    public long getBegintime() {
        return begintime;
    }
    public long getEndtime() {
        return endtime;
    }
    public List<JoinField> getUfield() {
        return ufield;
    }

    /** 检测当前活动表单是否可以提交,false 表示当前填写的信息是有缺失的*/
    public boolean checkSubmitState() {
        final List<JoinField> list = getUfield();
        // A form with an empty field list counts as not submittable, so false is returned before
        // any field is looked at.
        if(ArrayUtils2.isEmpty(list)) return false;
        final int size = ArrayUtils2.size(list);
        // Stops at the first field that fails: for fields [optional radio left blank, required
        // text left blank], the first passes because it is optional and the second returns false.
        for(int i=0; i<size; i++) {
            if(!list.get(i).checkSubmitState()) {
                return false;
            }
        }
        return true;
    }

    /** 活动中需要表单填写的 信息详情 */
    public static class JoinField {

        /** 信息字段索引,1,2,3 */
        public int sort;
        /** 字段类型,单选、多选或文本输入 */
        public String type;
        /** 单选或多选的标题 */
        public String title;
        /** 对于单选和多选,必填表示content中的内容至少要选择其中一项,非必填表示可以选择0项,非必填时,0个选项在提交时为空 */
        public String required;
        /** 单选或多选的可选内容 */
        public List<String> content;
        /** 用户填写/选择的结果 */
        public List<String> s_content_state;

        /** 表明是否已将UserInfo中对应的数据填入 */
        public boolean initedUserInfo;

        /** 获取信息字段索引,1,2,3 */
        public int getSort() {
            return sort;
        }
        /** 获取字段类型 */
        public String getType() {
            return type;
        }
        /** 获取单选或多选的标题 */
        public String getTitle() {
            return title;
        }
        /** 对于单选和多选,必填表示content中的内容至少要选择其中一项,非必填表示可以选择0项,非必填时,0个选项在提交时为空 */
        public String getRequired() {
            return required;
        }
        /** 单选或多选的可选内容 */
        public List<String> getContent() {
            return content;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
        public void setType(String type) {
            this.type = type;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        public void setRequired(String required) {
            this.required = required;
        }
        public void setContent(List<String> content) {
            this.content = content;
        }

        /**
         * 对于多选和单选字段,设置其 s_content_state 字段, 直接将结果填入
         * <br> 对于 单选/多选的指定字段, textarea, 添加或删除,或者只是替换一个字符串即可
         * @param insert true表示添加一个数据, false表示删除一个数据,或 设置当前数据为 特殊值 data
         */
        public void setContentState(String data, boolean insert) {
            // Types other than radio, checkbox, text and textarea (isText covers textarea) fall
            // through every branch, so the call stores nothing.
            if(isRadio()) {
                setSingleContentState(data, insert);
            } else if(isCheckbox()) {
                setMultContentState(data, insert);
            } else if(isText()){
                setTextContent(data);
            }
        }

        /** 用UserInfo中的数据填入当前项,只填入一次 */
        public void initUserInfoItem(List<String> data) {
            if(initedUserInfo) return;
            // The flag is set before the data is checked, so a call with an empty list still uses
            // up the one prefill and later calls do nothing.
            initedUserInfo = true;
            if(isRadio()) {
                if(ArrayUtils2.isEmpty(data)) return;
                // A radio field takes only the first value and goes through setContentState with
                // insert true, so the value is kept only if it is one of the offered options.
                setContentState(data.get(0), true);
            } else if(isCheckbox()) {
                if(ArrayUtils2.isEmpty(data)) return;
                // Each value is added on its own, and setMultContentState drops any value not
                // found in content.
                for(String e : data) {
                    setMultContentState(e, true);
                }
            } else if(isText()) {
                if(ArrayUtils2.isEmpty(data)) return;
                setTextContent(data.get(0));
            }
        }

        /** 一个输入框中的内容 */
        private void setTextContent(String data) {
            // The answer list is created lazily on the first write, so it stays null until a value
            // is set.
            if(s_content_state == null) {
                s_content_state = new ArrayList<>();
            }
            // Clearing first means a text field holds at most one entry, and each call replaces
            // the earlier text.
            s_content_state.clear();
            // 必填模式,且内容为空时,不进行填充
            if(isRequired() && StringUtils.isEmpty(data)) {
                return;
            }
            // An optional field keeps even an empty value, so setting "" gives [""]; a required
            // field given "" is left with an empty list, which fails the submit check.
            s_content_state.add(data);
        }

        /**
         *  是否必填
         */
        public boolean isRequired() {
            // Only the exact value "required" marks a field as mandatory, and any other value
            // means optional.
            return StringUtils.isEqual(required, "required");
        }

        /**
         *   单选的设置 s_content_state 的值
         */
        private void setSingleContentState(String data, boolean insert) {
            // An empty value is ignored before the list is touched, so the current choice stays as
            // it was.
            if(StringUtils.isEmpty(data)) {
                return;
            }
            if(s_content_state == null) {
                s_content_state = new ArrayList<>();
            }
            // Clearing keeps a radio answer to at most one entry.
            s_content_state.clear();
            // 不是必填，且 取消选择时,移除该数据
            if(!isRequired() && !insert) {
                s_content_state.remove(data);
            } else  {
                // The list was already cleared, so picking a value outside content leaves no
                // choice at all: with content [A, B] and a prior choice A, setting C ends with an
                // empty list.
                if(content.contains(data)) {
                    // 在可选内容中,则添加
                    s_content_state.add(data);
                }
            }
        }

        /**
         * 多选的设置 s_content_state 的值
         * <br/> insert 为 true 时添加,为 false 时删除
         */
        private void setMultContentState(String data, boolean insert) {
            if(StringUtils.isEmpty(data)) {
                return;
            }
            if(s_content_state == null) {
                s_content_state = new ArrayList<>();
            }
            // Unlike the radio writer, nothing is cleared here, so choices build up across calls.
            // Insert appends a value found in content, and removal drops the value's first
            // occurrence.
            if(insert) {
                if(content.contains(data)) {
                    // 在可选内容中,则添加
                    s_content_state.add(data);
                }
            } else {
                s_content_state.remove(data);
            }
        }

        /** 当前项是否是一个单选项 */
        public boolean isRadio() {
            return StringUtils.isEqual("radio", type);
        }

        /** 当前项是否 是一个输入文本框 */
        public boolean isText() {
            // A textarea counts as text, so both use the single-entry text writer and the
            // first-entry submit check.
            return StringUtils.isEqual("text", type) || isTextArea();
        }

        public boolean isTextArea() {
            return StringUtils.isEqual("textarea", type);
        }

        /** 当前项是否是一个多选项 */
        public boolean isCheckbox() {
            return StringUtils.isEqual("checkbox", type);
        }

        public List<String> getS_content_state() {
            return s_content_state;
        }

        /**
         * These constants hold the same strings that the is* checks compare against type.
         */
        public static final String TYPE_RADIO = "radio";
        public static final String TYPE_CHECKBOX = "checkbox";
        public static final String TYPE_TEXT = "text";
        public static final String TYPE_TEXT_AREA = "textarea";

        /** 检测当前选项提交状态是否合理 */
        private boolean checkSubmitState() {
            // An optional field always passes, whatever it holds.
            if(!isRequired()) {
                return true;
            }
            if(isRadio() || isText()) {
                // Radio and text fields need a non-empty first entry. A required text set to ""
                // has an empty list, so getFirstContent gives null and the result is false.
                return !StringUtils.isEmpty(getFirstContent());
            } else if(isCheckbox()) {
                // A required checkbox passes once any entry is non-empty; [""] or an empty list
                // fails.
                final List<String> list = getS_content_state();
                if(ArrayUtils2.isEmpty(list)) return false;
                final int size = ArrayUtils2.size(list);
                for(int i=0; i<size; i++) {
                    if( !StringUtils.isEmpty(list.get(i))) {
                        return true;
                    }
                }
            }
            // Also reached by a required field whose type matches none of the checks, so such a
            // field never passes.
            return false;
        }

        /** 获取索引为0的数据 */
        public String getFirstContent() {
            final List<String> list = getS_content_state();
            // When there is no answer, the result is null rather than an empty string.
            if(ArrayUtils2.isEmpty(list)) return null;
            return list.get(0);
        }

        /** 获取某个数据是否被选择 */
        public boolean getContentState(String data) {
            if(s_content_state==null) {
                return false;
            }
            // Matches by equals anywhere in the list, not only at index 0, so it works for radio
            // and checkbox answers alike.
            final int index = s_content_state.indexOf(data);
            return index >= 0;
        }
    }

    /*
    "activity":{
    "typename": "大会",                  报名类别
    "aboutmembers": "1",                关注该报名的人数
    "place": "位置",                    活动地点
    "number": "-232",                   人数限制，负数表示没有限制
    "applyend": "2018-6-16 18",         报名截止的时间
    "attachurl": "xxx",                 活动附件的地址
    "expiration": "0",                  “过期时间，毫秒”
    "uid": "xxx",                       报名创建者的uid
    "username": "xxx",                  报名创建者的用户名
    "begintime": "2018-5-2 18",         报名活动的开始时间
    "type": "0",                        “报名类型0为普通，1为投票”
    "cost": "50.00",                    报名费用
    "starttimefrom": "1525255200",      报名开始时间
    "ufield":[],  需要填写的信息，具体字段
    "credit": "1.00",                   扣除用户的报名而减少的积分，。具体描述需要看credit字段。
    "state": "2",                       “报名的状态，0为报名中，1为报名结束了，2为报名结束了”
    "starttimeto": "0",                 “报名的结束时间，0为报名不会结束”
    "starttimefrom": "1525255200"       报名开始时间
    "total": "167",                     “已报名的人，为string类型，如果到了此部分打印166，说明报名人数超过了166个了。”
    "endtime": "0"                      “报名活动的结束时间，时间无法查”
    }，

    ufield 每个字段：
    title： 信息的名称
    type：radio为单选，checkbox为多选，text为文本输入框，textarea为多行文本输入框 file触发选取相册操作
    content: 为数组，单选和多选为单选和多选的内容，必选1个或多个；文本输入框为空；textarea为空 file为空
    sort:序列
    required: “非必填项没有此参数(对于单选，在没有选择的时候提交是正常的)，值为required为必填项”
    */
}
