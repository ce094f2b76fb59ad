// The pages under jsdom, with a bridge stand-in that records calls and calls back as AndroidBridge does.
var test = require('node:test');
var assert = require('node:assert');
var JSDOM = require('jsdom').JSDOM;

function open(page) {
	return new Promise(function (loaded) {
		JSDOM.fromFile(__dirname + '/../../main/assets/WebContent/' + page, { runScripts: 'dangerously', resources: 'usable', beforeParse: function (w) {
			var playable = true;
			w.calls = [];
			w.Math.random = function () { return 0.99; }; // no swaps: card i pairs with card i + 8
			w.setTimeout = function (f) { w.later = f; return 1; };
			w.Android = new Proxy({}, { get: function (t, name) { return function () {
				w.calls.push(name);
				if (name == 'playMatch') w.playMatch(320, 470, 'es');
				if (name == 'showCollection') w.createCollection(320, 470, 'coffee');
				if (name == 'showSpecialCollection') w.createCollection(320, 470);
				if (/^setPlayable/.test(name)) playable = name == 'setPlayableTrue';
				return playable;
			}; } });
			w.addEventListener('load', function () { loaded(w); });
		} });
	});
}

function faceUp(w) {
	return Array.from(w.document.querySelectorAll('.up'), function (card) { return card.style.background; });
}

test('match: a pair stays up, a miss turns back, all pairs deal again', async function () {
	var w = await open('matchGame.html'), status = w.document.getElementById('status');
	var cards = function () { return w.document.querySelectorAll('.card'); };
	var tap = function (i) { cards()[i].click(); };
	assert.deepEqual(w.calls, ['playPlayBg', 'playMatch', 'getPlayable']);
	assert.equal(cards().length, 16);
	tap(0); tap(8);
	assert.deepEqual(w.calls.slice(-3), ['cardClick', 'cardClick', 'correctAnswer']);
	tap(1); tap(2); tap(3);
	assert.deepEqual(w.calls.slice(-3), ['cardClick', 'cardClick', 'incorrectAnswer']);
	assert.equal(faceUp(w).length, 4);
	w.later();
	var up = faceUp(w);
	assert.deepEqual(up, [up[0], up[0]]);
	assert.equal(status.textContent, 'Parejas: 1');
	for (var i = 1; i < 8; i++) { tap(i); tap(i + 8); }
	assert.deepEqual(w.calls.slice(-2), ['correctAnswer', 'roundResult']);
	assert.deepEqual([faceUp(w).length, cards().length], [0, 16]);
	assert.match(status.textContent, /Muy bien/);
	w.document.getElementById('sound').click();
	assert.deepEqual(w.calls.slice(-3), ['setPlayableFalse', 'stopBg', 'getPlayable']);
	assert.equal(w.document.getElementById('sound').textContent, 'Sound off');
	w.document.querySelector('button').click();
	assert.deepEqual(w.calls.slice(-2), ['menuClick', 'moveCollection']);
});

test('collections show the coffee set, or the special set when none is named', async function () {
	var coffee = await open('collection.html'), special = await open('specialCollection.html');
	assert.deepEqual(coffee.calls.concat(special.calls), ['playBg', 'showCollection', 'playBg', 'showSpecialCollection']);
	assert.equal(faceUp(coffee).length, 8);
	assert.equal(new Set(faceUp(coffee).concat(faceUp(special))).size, 16);
	special.DrawService.prototype.realeaseService();
	assert.equal(special.document.querySelectorAll('.card').length, 0);
});
