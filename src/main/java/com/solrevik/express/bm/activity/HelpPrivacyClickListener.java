package com.solrevik.express.bm.activity;

import android.content.Intent;
import android.view.View;

class HelpPrivacyClickListener implements View.OnClickListener {
	final HelpAndFeedBack activity;
	HelpPrivacyClickListener(HelpAndFeedBack activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,HelpTotal.class);
		String content = "云途非常重视用户信息的保护，在使用云途的所有产品和服务前，请您务必仔细阅读并透彻理解本声明。一旦您选择使用，即表示您认可并接受本条款现有内容及其可能随时更新的内容。\n一、信息收集\n1. 您向云途提供的信息。为了向您提供更好的用户服务,云途会在您自愿选择服务或提供信息的情况下系统自动存储注册信息。请您在注册时及时、详尽及准确的提供个人资料，并不断更新注册资料。所有原始键入的资料将引用为注册资料。如果因注册信息不真实而引起的问题，由您自行承担相应的后果。请您不要将您的帐号、密码转让或出借予他人使用。如您发现您的帐号遭他人非法使用，应立即通知云途。互联网上不排除因黑客行为或用户的保管疏忽导致帐号、密码遭他人非法使用，此类情况与云途无关。\n二、信息使用\n1. 通过使用收集的信息，云途会得以向您提供个性化的服务，例如向您展现相关程度更高的搜索结果或者推广信息结果。上述信息还可以帮助云途改进云途的产品或服务，并用于开发新的产品或服务。\u0002. 云途会以高度的勤勉义务对待这些信息，除非事先获得您的授权或本声明另有规定外，不会将这些信息对外公开或向第三方提供。\n3. 云途可能会与合作伙伴共同向您提供您所要求的服务或者共同向您展示您可能感兴趣的内容。在信息为该项产品/服务所必须的情况下，您同意云途可与其分享必要的信息。并且，云途会要求其确保数据安全并且禁止用于任何其他用途。除此之外，云途不会向任何无关第三方提供或分享信息。\u0004. 百度可能会对产品使用情况进行统计。同时，云途可能会与公众分享这些统计信息，以展示我们服务的整体使用趋势。这些统计信息不包含您的任何身份识别信息。\n5. 在如下情况下，云途可能会披露您的信息：（1）事先获得您的授权；（2）您使用共享功能；（3）根据法律、法规、法律程序的要求或政府主管部门的强制性要求；（4）以学术研究或公共利益为目的；（5）为维护云途的合法权益，例如查找、预防、处理欺诈或安全方面的问题；（6）符合相关服务条款或使用协议的规定。";
		intent.putExtra("content",content);
		intent.putExtra("title","隐私保护声明");
		activity.startActivity(intent);
		
	}

}
