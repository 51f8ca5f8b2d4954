/*
 * Read-only data for the delivery rating page, pairing one courier profile with a list of rating
 * tag templates; no setters exist, so values are filled from outside the class.
 */
package com.bradavia.dianyungou.bean;

import java.util.List;

/**
 * 配送评价页信息
 */
public class AssessBean {

    private DistributionBean distribution;//配送员
    private List<EvaluationTemplateBean> evaluationTemplate;//评价标签

    public DistributionBean getDistribution() {
        return distribution;
    }

    public List<EvaluationTemplateBean> getEvaluationTemplate() {
        return evaluationTemplate;
    }

    /**
     * Courier profile shown on the rating page; every value is a string, including the score.
     */
    public static class DistributionBean {
        private String routeSendMan;//配送员编号
        private String realname;//姓名
        private String mobile;//电话
        private String branchName;//所属机构
        private String gradeName;//等级名称
        private String gradeIcon;//等级图标
        /**
         * The average score is text, so callers parse it before any arithmetic.
         */
        private String avgAcc;//平均评分

        public String getRouteSendMan() {
            return routeSendMan;
        }

        public String getRealname() {
            return realname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getBranchName() {
            return branchName;
        }

        public String getGradeName() {
            return gradeName;
        }

        public String getGradeIcon() {
            return gradeIcon;
        }

        public String getAvgAcc() {
            return avgAcc;
        }
    }

    /**
     * One rating tag, whose only value is the tag text.
     */
    public static class EvaluationTemplateBean {
        private String template_describe;//标签内容

        public String getTemplate_describe() {
            return template_describe;
        }
    }
}
