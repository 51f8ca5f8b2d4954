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

    public void setDistribution(DistributionBean distribution) {
        this.distribution = distribution;
    }

    public List<EvaluationTemplateBean> getEvaluationTemplate() {
        return evaluationTemplate;
    }

    public void setEvaluationTemplate(List<EvaluationTemplateBean> evaluationTemplate) {
        this.evaluationTemplate = evaluationTemplate;
    }

    public static class DistributionBean {
        private String routeSendMan;//配送员编号
        private String realname;//姓名
        private String mobile;//电话
        private String branchName;//所属机构
        private String gradeName;//等级名称
        private String gradeIcon;//等级图标
        private String avgAcc;//平均评分

        public String getRouteSendMan() {
            return routeSendMan;
        }

        public void setRouteSendMan(String routeSendMan) {
            this.routeSendMan = routeSendMan;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getBranchName() {
            return branchName;
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getGradeIcon() {
            return gradeIcon;
        }

        public void setGradeIcon(String gradeIcon) {
            this.gradeIcon = gradeIcon;
        }

        public String getAvgAcc() {
            return avgAcc;
        }

        public void setAvgAcc(String avgAcc) {
            this.avgAcc = avgAcc;
        }
    }

    public static class EvaluationTemplateBean {
        private String template_describe;//标签内容

        public String getTemplate_describe() {
            return template_describe;
        }

        public void setTemplate_describe(String template_describe) {
            this.template_describe = template_describe;
        }
    }
}
