/*
 * An immutable value holding one question row as DatabaseHandler2 writes and reads it. answer is
 * matched by text against the picked option, so it must equal one option's text exactly for that
 * option to score.
 */
package com.ralravio.neet;

/**
 * One question of the bank: its text, up to five options and the text of the right option.
 */
public class Question {
	private final String question, opt1, opt2, opt3, opt4, opt5, answer;

	public Question(String question, String opt1, String opt2, String opt3,
			String opt4, String opt5, String answer) {
		this.question = question;
		this.opt1 = opt1;
		this.opt2 = opt2;
		this.opt3 = opt3;
		this.opt4 = opt4;
		this.opt5 = opt5;
		this.answer = answer;
	}

	public String getQuestion() {
		return question;
	}

	public String getOpt1() {
		return opt1;
	}

	public String getOpt2() {
		return opt2;
	}

	public String getOpt3() {
		return opt3;
	}

	public String getOpt4() {
		return opt4;
	}

	public String getOpt5() {
		return opt5;
	}

	public String getAnswer() {
		return answer;
	}
}
